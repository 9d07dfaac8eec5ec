package events

/** The bridge code's name for a transport backend request: backend, priority and extras. */
typealias EventContext = app.transport.BackendRequest
