/*
 * Static warning and error wrappers over android.util.Log; the overload with a Throwable also logs
 * its stack trace.
 */
package logging

import android.util.Log

object ReactLog {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
