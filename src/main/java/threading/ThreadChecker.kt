package threading

import android.os.Looper

/** Checks that camera calls run on the main thread. */
object ThreadChecker {
    @JvmStatic
    fun check() {
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }
}
