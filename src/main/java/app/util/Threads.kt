/*
 * Tells whether the caller runs on the main looper's thread.
 */
package app.util

import android.os.Looper

/** Thread helpers. */
object Threads {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper().isCurrentThread
}
