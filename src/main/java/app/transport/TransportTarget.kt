package app.transport

/** Where events go: the backend named [backendName]. */
class TransportTarget(@JvmField val backendName: String)
