package app.typeface

import android.content.Context
import android.graphics.Typeface
import app.emoji.EmojiFontRequest
import java.io.File

/** Builds typefaces from fetched font files. */
class TypefaceBuilder {
    /** The typeface in the first font's file, or null when there is none. */
    fun createTypeface(context: Context, fonts: Array<EmojiFontRequest.FontInfo>, style: Int): Typeface? {
        val file = fonts.firstOrNull()?.uri?.path?.let(::File)
        return if (file != null && file.isFile) Typeface.create(Typeface.createFromFile(file), style) else null
    }

    companion object {
        @JvmField
        val impl = TypefaceBuilder()
    }
}
