package app.transport.store

import app.transport.TransportTarget

/** The event store: [events] persisted per target; critical sections run under its lock. */
class EventStore {
    @JvmField
    val events = ArrayList<Pair<TransportTarget, Any?>>()

    fun runCritical(section: Runnable) {
        synchronized(this) {
            section.run()
        }
    }

    fun persist(target: TransportTarget, event: Any?) {
        events.add(target to event)
    }
}
