package app.core.support

/** A stored unit of work and the constraints it needs before it may run. */
class WorkSpec(@JvmField val id: String) {
    @JvmField
    var requiresCharging = false

    @JvmField
    var requiresBatteryNotLow = false

    @JvmField
    var requiresStorageNotLow = false

    /** One of the NETWORK_ constants. */
    @JvmField
    var requiredNetworkType = NETWORK_NOT_REQUIRED

    companion object {
        const val NETWORK_NOT_REQUIRED = 0
        const val NETWORK_CONNECTED = 1
        const val NETWORK_UNMETERED = 2
        const val NETWORK_NOT_ROAMING = 3
        const val NETWORK_METERED = 4
    }
}
