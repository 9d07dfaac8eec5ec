package app.logs

import android.util.Log

/** Error log. */
object Logs {
    @JvmStatic
    fun error(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
