package app.session

/** An open connection's handle. */
class ConnectionHandle
