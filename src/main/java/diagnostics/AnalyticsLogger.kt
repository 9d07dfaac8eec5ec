package diagnostics

import android.util.Log

/** The payment analytics log. */
class AnalyticsLogger private constructor() {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    companion object {
        private val instance = AnalyticsLogger()

        @JvmStatic
        fun getInstance(): AnalyticsLogger = instance
    }
}
