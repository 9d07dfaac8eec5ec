package app.dispatch

import android.graphics.Typeface

/** Told when a requested font has loaded. */
interface TypefaceCallback {
    fun onFontLoaded(typeface: Typeface)
}
