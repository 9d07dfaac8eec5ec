package measurement

import android.os.Bundle
import android.util.SparseArray

/**
 * The measurement service's parts for app [appId]: stored state, logger, config and worker thread.
 */
class MeasurementRuntime(appId: String) {
    @JvmField
    val persistedState = PersistedState()
    @JvmField
    val logger = MeasurementLogger()
    @JvmField
    val config = MeasurementConfig()
    @JvmField
    val workerThread: Thread = Thread.currentThread()
    private val appInfo = AppInfo(appId)

    fun appInfo(): AppInfo = appInfo

    class AppInfo(private val appId: String) {
        fun appId(): String = appId
    }

    companion object {
        @JvmStatic
        fun checkInitialized(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }

        @JvmStatic
        fun checkReady(component: Any?) {
            checkInitialized(component)
        }
    }
}

/** Flags turned on for this app in addition to their defaults. */
class MeasurementConfig {
    @JvmField
    val enabled = HashSet<Flag<Boolean>>()

    fun isEnabled(appId: Any?, flag: Flag<Boolean>): Boolean = flag in enabled || flag.get(appId)
}

/** State kept between runs: the trigger URI timestamps, saved as a Bundle of parallel arrays. */
class PersistedState {
    @JvmField
    val triggerUriBundle = BundleValue()

    fun triggerUriTimestamps(): SparseArray<Long> {
        val timestamps = SparseArray<Long>()
        val saved = triggerUriBundle.get() ?: return timestamps
        val times = saved.getLongArray("uriTimestamps")!!
        saved.getIntArray("uriSources")!!.forEachIndexed { index, source -> timestamps.put(source, times[index]) }
        return timestamps
    }
}

/** A stored Bundle. */
class BundleValue {
    private var value: Bundle? = null

    fun get(): Bundle? = value

    fun set(bundle: Bundle?) {
        value = bundle
    }
}
