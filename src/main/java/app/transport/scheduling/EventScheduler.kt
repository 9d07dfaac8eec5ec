package app.transport.scheduling

import java.util.logging.Logger

/** Schedules events onto the backends in [backendRegistry], persisting them through [guard]. */
class EventScheduler(@JvmField val guard: Any?) {
    @JvmField
    val backendRegistry = HashMap<String, Any>()

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger("DefaultScheduler")
    }
}
