/*
 * Static pass-throughs to android.util.Log at info, debug, warning and error levels; @JvmStatic
 * lets Java callers use them without the INSTANCE field.
 */
package logging

import android.util.Log

/**
 * Camera log lines, written to the Android log.
 */
object Logger {
    /**
     * Usually false, because Log.isLoggable treats INFO as a tag's default level, so a tag logs
     * DEBUG only once its level is set lower.
     */
    @JvmStatic
    fun isLoggable(tag: String): Boolean = Log.isLoggable(tag, Log.DEBUG)

    @JvmStatic
    fun i(tag: String, message: String, error: Throwable) {
        Log.i(tag, message, error)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, t: Throwable?) {
        Log.w(tag, message, t)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
