package events

/** An event of a type, carrying [payload]. */
class Event<T>(@JvmField val type: Class<T>, @JvmField val payload: T)
