package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Watches one [network]: its [capabilities] and whether it reaches the internet. */
class NetworkMonitor(@JvmField val connectivityManager: ConnectivityManager, @JvmField val network: Network?) {
    @JvmField
    var capabilities: NetworkCapabilities? = null

    @JvmField
    var connected = false

    fun update() {
        connected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
