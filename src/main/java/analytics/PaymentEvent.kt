package analytics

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
    @JvmField var userEvents: ArrayList<*>?,
) {
    @JvmField
    var userExceptions: ArrayList<*>? = null
}
