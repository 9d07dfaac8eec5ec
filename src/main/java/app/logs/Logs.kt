/*
 * Forwards errors with their throwable, and debug messages, straight to Android's Log as stateless
 * static calls.
 */
package app.logs

import android.util.Log

/** Error and debug log. */
object Logs {
    @JvmStatic
    fun error(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
