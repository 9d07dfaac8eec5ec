/*
 * Writes messages at error level through one shared instance.
 */
package app.logging

import android.util.Log

/** The payment SDK's error log. */
class Logger private constructor() {
    fun log(tag: String, message: String?) {
        // A null message is logged as the text null.
        Log.e(tag, message.toString())
    }

    companion object {
        private val instance = Logger()

        @JvmStatic
        fun get(): Logger = instance
    }
}
