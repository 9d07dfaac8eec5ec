package events

/** A module event: its name and data. */
class EventRecord(@JvmField val name: String, @JvmField val data: Any?)
