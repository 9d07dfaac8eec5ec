/*
 * Reads the emoji font from a content provider on an executor that must be set first. The bytes or
 * the failure go to a LoaderCallback.
 */
package app.emoji.font

import android.content.Context
import android.net.Uri
import java.util.concurrent.Executor

/** Loads the font file from the font provider at [authority], on [executor]. */
class FontRequestLoader(private val context: Context, private val authority: String) : FontLoader {
    @JvmField
    val lock = Any()

    @JvmField
    var executor: Executor? = null

    override fun load(callback: LoaderCallback) {
        // The executor is read under the lock. Loading before one is set throws here rather than
        // reporting through the callback.
        val runner = synchronized(lock) { executor } ?: throw IllegalStateException("No executor")
        runner.execute {
            try {
                val stream = context.contentResolver.openInputStream(Uri.parse("content://$authority/emoji"))
                    ?: throw IllegalStateException("Font provider returned no font")
                callback.onLoaded(stream.use { it.readBytes() })
            } catch (e: Exception) {
                // Any failure, including the provider returning no stream, goes to onFailed.
                callback.onFailed(e)
            }
        }
    }
}
