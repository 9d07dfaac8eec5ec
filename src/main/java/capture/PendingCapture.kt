package capture

/**
 * A capture waiting for its frame; the frame is tagged with [tagKey] and the first of [tagValues].
 */
class PendingCapture(@JvmField val tagKey: String, @JvmField val tagValues: List<Any?>)
