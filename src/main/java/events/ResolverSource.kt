package events

/**
 * Wraps a value, a list of events, into an [EventStore].
 */
interface ResolverSource {
    fun wrap(events: Any?): EventStore?
}
