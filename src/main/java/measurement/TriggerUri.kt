package measurement

/**
 * A trigger URI to register, where it came from and when it was made.
 */
class TriggerUri(@JvmField val uri: String, @JvmField val source: Int, @JvmField val timestamp: Long)
