package util

import android.os.Looper

/** Checks that code runs on the main thread. */
object ThreadChecker {
    @JvmStatic
    fun checkThread() {
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }
}
