/*
 * One eagerly created instance, got via getInstance, writes each message at Android's error log
 * level.
 */
package cflog

import android.util.Log

/** The payment SDK's error log. */
class CfLogger private constructor() {
    fun log(tag: String, message: String) {
        Log.e(tag, message)
    }

    companion object {
        private val instance = CfLogger()

        @JvmStatic
        fun getInstance(): CfLogger = instance
    }
}
