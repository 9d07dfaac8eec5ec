package trackers

/** The active network as the network tracker reads it. */
class NetworkState(@JvmField val connected: Boolean, @JvmField val metered: Boolean, @JvmField val roaming: Boolean)
