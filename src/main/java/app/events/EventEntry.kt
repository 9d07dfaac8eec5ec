package app.events

/** One recorded analytics event: its [name] and [params]. */
class EventEntry {
    @JvmField
    var name: String? = null

    @JvmField
    var params: Map<*, *> = emptyMap<Any, Any>()
}
