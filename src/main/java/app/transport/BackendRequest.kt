/*
 * A backend request made through Builder: the name and priority must be set before build, while
 * extras may stay null.
 */
package app.transport

import app.priority.Priority

/** A request to a transport backend: its name, extras and priority. */
data class BackendRequest(@JvmField val backendName: String, @JvmField val extras: ByteArray?, @JvmField val priority: Priority) {
    class Builder {
        private var backendName: String? = null

        @JvmField
        var priority: Priority? = null

        @JvmField
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder {
            backendName = name
            return this
        }

        /**
         * A missing field throws IllegalStateException at build time, the name checked first, so a
         * builder with neither set reports the name.
         */
        fun build(): BackendRequest = BackendRequest(backendName ?: throw IllegalStateException("Missing backendName"),
            extras, priority ?: throw IllegalStateException("Missing priority"))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
