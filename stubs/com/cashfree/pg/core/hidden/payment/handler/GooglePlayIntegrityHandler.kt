// Stand-in for the payment gateway's Play Integrity step: with no integrity service here, c() tells the listener no token came.
package com.cashfree.pg.core.hidden.payment.handler

class GooglePlayIntegrityHandler(private val listener: (String?) -> Unit) {
    companion object {
        @JvmStatic
        fun c(handler: GooglePlayIntegrityHandler) {
            handler.listener(null)
        }
    }
}
