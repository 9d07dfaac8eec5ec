package events

/**
 * A fixed list of events.
 */
class EventStore(@JvmField val events: List<*>)
