package app.transport.backend

import app.transport.EventPayload

/** A transport backend that adds its metadata to each event. */
fun interface DecoratingBackend {
    fun decorate(payload: EventPayload): Any?
}
