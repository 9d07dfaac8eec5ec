/*
 * Forwards messages to Android's Log, at debug level through log and at warning level through
 * warn, using one shared instance.
 */
package app.logging

import android.util.Log

/** The payment SDK's log. */
class LogTool private constructor() {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    companion object {
        private val instance = LogTool()

        @JvmStatic
        fun getInstance(): LogTool = instance
    }
}
