package events

import eventdata.EventInfo

interface EventListener {
    fun onEventStarted(event: EventInfo?)

    fun onEventUpdated(event: EventInfo?)

    fun onEventEnded(event: EventInfo?)
}

/** Takes events. */
interface EventSink
