package measurement

import android.util.Log

/**
 * The measurement service's log channels. Service messages go to "FA-SVC", internal ones to
 * "FA-Internal", the rest to "FA".
 */
class MeasurementLog {
    @JvmField var initialized = false
    @JvmField val verbose = LogChannel(Log.VERBOSE, "FA")
    @JvmField val debug = LogChannel(Log.DEBUG, "FA")
    @JvmField val info = LogChannel(Log.INFO, "FA")
    @JvmField val warning = LogChannel(Log.WARN, "FA")
    @JvmField val serviceWarning = LogChannel(Log.WARN, "FA-SVC")
    @JvmField val internalWarning = LogChannel(Log.WARN, "FA-Internal")
    @JvmField val error = LogChannel(Log.ERROR, "FA")
    @JvmField val serviceError = LogChannel(Log.ERROR, "FA-SVC")
    @JvmField val internalError = LogChannel(Log.ERROR, "FA-Internal")
}
