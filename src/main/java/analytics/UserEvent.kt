package analytics

/** A USER_EVENT row; [id] is the payment event's id. */
class UserEvent(
    @JvmField val id: String?,
    @JvmField val name: String?,
    @JvmField val networkType: String?,
    @JvmField val freeRam: String?,
    @JvmField val extraParams: String?,
    @JvmField val timestamp: Long,
)
