package eventdata

/** What an event listener is told about an event. */
open class EventInfo
