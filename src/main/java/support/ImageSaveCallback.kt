package support

import analytics.PaymentEvent

/** Receives the stored payment events that were read. */
fun interface ImageSaveCallback {
    fun onResult(events: ArrayList<PaymentEvent>)
}
