package logging

import android.util.Log

/**
 * Camera log lines, written to the Android log.
 */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, t: Throwable) {
        Log.w(tag, message, t)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
