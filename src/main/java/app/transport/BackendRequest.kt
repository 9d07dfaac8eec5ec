package app.transport

import app.priority.Priority

/** A request to a transport backend: its name, extras and priority. */
data class BackendRequest(@JvmField val backendName: String, @JvmField val extras: ByteArray?, @JvmField val priority: Priority)
