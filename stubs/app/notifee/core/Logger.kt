// Stand-in for Notifee's logger: writes to the Android log.
package app.notifee.core

import android.util.Log

object Logger {
    @JvmStatic
    fun e(tag: String, message: String, e: Exception) {
        Log.e(tag, message, e)
    }
}
