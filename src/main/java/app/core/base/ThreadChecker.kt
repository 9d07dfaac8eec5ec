package app.core.base

import android.os.Looper

/** Thread checks. */
object ThreadChecker {
    @JvmStatic
    fun checkMainThread() {
        // Throws IllegalStateException with this message off the main looper's thread.
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }
}
