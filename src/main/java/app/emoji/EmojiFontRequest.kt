package app.emoji

import android.content.Context
import android.net.Uri
import app.emojirepo.EmojiMetadataRepo

/** Loads the emoji font that [fontHelper] finds; [callback] hears the result and is cleared by [cleanUp]. */
class EmojiFontRequest(@JvmField val context: Context, @JvmField val fontHelper: FontProvider) {
    @JvmField
    val lock = Any()

    @JvmField
    var callback: LoaderCallback? = null

    fun fetchFonts(): FontInfo = fontHelper.fetch(context)

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }

    /** The downloadable-fonts provider. */
    fun interface FontProvider {
        fun fetch(context: Context): FontInfo
    }

    interface LoaderCallback {
        fun onLoaded(repo: EmojiMetadataRepo)
        fun onFailed(error: Throwable?)
    }

    /** A fetched font: [statusCode] 0 when found, and the [uri] of its file. */
    class FontInfo(@JvmField val statusCode: Int, @JvmField val uri: Uri)
}
