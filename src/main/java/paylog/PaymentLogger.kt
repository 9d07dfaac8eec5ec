package paylog

import android.util.Log

/**
 * The payment SDK's logger, writing to the Android log.
 */
class PaymentLogger private constructor() {
    fun error(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = PaymentLogger()

        @JvmStatic
        fun getInstance(): PaymentLogger = instance
    }
}
