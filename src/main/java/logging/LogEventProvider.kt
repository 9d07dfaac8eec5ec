package logging

import events.LoggingEvent

/** Builds the event a log call sends. */
interface LogEventProvider {
    fun provideEvent(): LoggingEvent
}
