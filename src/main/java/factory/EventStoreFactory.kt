package factory

import events.EventStore

/**
 * Builds an [EventStore] from a list of events; no list gives no store.
 */
object EventStoreFactory {
    @JvmStatic
    fun create(events: List<*>?): EventStore? = events?.let { EventStore(ArrayList(it)) }
}
