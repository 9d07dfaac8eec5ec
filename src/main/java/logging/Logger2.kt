package logging

import android.util.Log

/**
 * Logs to Android's log.
 */
object Logger2 {
    @JvmStatic
    fun i(tag: String, message: String, error: Throwable) {
        Log.i(tag, message, error)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }
}
