package trackers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager

/** The device-state trackers work constraints read: charging, battery, storage and network. */
class Trackers(context: Context) {
    private val appContext = context.applicationContext

    /** True while the device is plugged in. */
    @JvmField
    val chargingTracker = ConstraintTracker { batteryStatus()?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)?.let { it != 0 } ?: false }

    /** True while the battery is above 15 % or charging. */
    @JvmField
    val batteryTracker = ConstraintTracker {
        val status = batteryStatus()
        if (status == null) {
            false
        } else {
            val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 || (scale > 0 && level.toFloat() / scale > 0.15f)
        }
    }

    /** True unless the system reports low storage. */
    @JvmField
    val storageTracker = ConstraintTracker { appContext.registerReceiver(null, IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)) == null }

    /** The active network's [NetworkState]. */
    @JvmField
    val networkTracker = ConstraintTracker {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        NetworkState(info != null && info.isConnected, manager.isActiveNetworkMetered, info != null && info.isRoaming)
    }

    private fun batteryStatus(): Intent? = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
}
