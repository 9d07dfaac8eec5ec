/*
 * Thin static wrappers over android.util.Log at debug, warning and error levels, keeping the
 * caller's tag unchanged.
 */
package logging

import android.util.Log

/** Camera-side logging. */
object CameraLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, t: Throwable) {
        Log.e(tag, message, t)
    }
}
