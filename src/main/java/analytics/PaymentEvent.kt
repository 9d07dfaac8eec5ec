package analytics

import app.analytics.EventRecord
import app.analytics.ExceptionRecord

/** A PAYMENT_EVENT row, with the user events and exceptions stored under its id. */
class PaymentEvent(
    @JvmField val id: String?,
    @JvmField val environment: String?,
    @JvmField val sdkVersion: String?,
    @JvmField val source: String?,
    @JvmField val requestId: String?,
    @JvmField val releaseVersion: String?,
    @JvmField val contexts: String?,
    @JvmField val timestamp: Long,
    @JvmField var userEvents: ArrayList<EventRecord>?,
) {
    @JvmField
    var userExceptions: ArrayList<ExceptionRecord>? = null
}
