/*
 * Forwards a font load's bytes or error to a LoadCallback, then shuts the executor down.
 */
package app.emoji.font

import app.util.LoadCallback
import java.util.concurrent.ThreadPoolExecutor

/** Passes a load's outcome to [callback], then shuts [executor] down. */
class LoaderCallback(private val callback: LoadCallback, private val executor: ThreadPoolExecutor) {
    fun onLoaded(font: ByteArray) {
        try {
            callback.onLoaded(font)
        } finally {
            // This runs in finally, so the executor stops even if the callback throws.
            executor.shutdown()
        }
    }

    fun onFailed(t: Throwable) {
        try {
            callback.onFailed(t)
        } finally {
            executor.shutdown()
        }
    }
}
