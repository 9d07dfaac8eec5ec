package transport

/** The bridge code's name for the transport's [app.priority.Priority]. */
typealias EventPriority = app.priority.Priority
