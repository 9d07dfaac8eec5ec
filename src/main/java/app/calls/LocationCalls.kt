package app.calls

/** A registered location listener and its type name. */
class ListenerKey(@JvmField val listener: Any, @JvmField val type: String)

/** Registers for location updates with a location service client. */
interface LocationClient {
    fun requestLocationUpdates(locationSource: Any, listener: Any)
}
