package measurement

import android.os.Bundle

/** Client side of the measurement service: queues events until the service takes them. */
class MeasurementClient {
    /** Queued events: origin, name, params, timestamp and the two delivery flags. */
    @JvmField
    val pendingEvents = ArrayList<Bundle>()

    @Synchronized
    fun logEventInternal(origin: String, name: String, params: Bundle?, fromApp: Boolean, fromTracker: Boolean, timestamp: Long) {
        val event = Bundle()
        event.putString("origin", origin)
        event.putString("name", name)
        event.putBundle("params", params)
        event.putBoolean("fromApp", fromApp)
        event.putBoolean("fromTracker", fromTracker)
        event.putLong("timestamp", timestamp)
        pendingEvents.add(event)
    }
}
