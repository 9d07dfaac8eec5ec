package measurement

import android.os.Bundle

/** Receives events logged with an origin. */
interface EventLogListener {
    fun onLogEvent(origin: String?, eventName: String?, bundle: Bundle?)
}
