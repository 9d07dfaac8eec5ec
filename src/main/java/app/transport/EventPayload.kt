package app.transport

/** An event to send, with its [name]. */
class EventPayload(@JvmField val name: String)
