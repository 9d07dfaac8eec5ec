package events

import transport.EventPriority

/** Where stored events go: a backend, a [priority] and the backend's [extras]. */
class EventContext(@JvmField val backendName: String?, @JvmField val priority: EventPriority, @JvmField val extras: ByteArray?) {
    class Builder {
        private var backendName: String? = null

        @JvmField
        var priority: EventPriority? = null

        @JvmField
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder {
            backendName = name
            return this
        }

        fun build(): EventContext = EventContext(backendName, priority ?: throw IllegalStateException("Missing priority"), extras)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
