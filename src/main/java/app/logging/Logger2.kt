package app.logging

import android.util.Log

/** The camera code's log, written through [Log]. */
object Logger2 {
    @JvmStatic
    fun isLoggable(tag: String): Boolean = Log.isLoggable(tag, Log.DEBUG)

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
