package events

/** Receives events. */
fun interface EventSink {
    fun onEvent(event: Event<*>)
}
