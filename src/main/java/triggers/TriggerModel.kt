package triggers

import android.os.Bundle

/** A notification trigger read from its bundle; a trigger is enabled unless it says otherwise. */
class TriggerModel(@JvmField val bundle: Bundle) {
    @JvmField
    val enabled: Boolean = bundle.getBoolean("enabled", true)

    /** When it fires, in milliseconds since the epoch (JavaScript numbers arrive as doubles). */
    @JvmField
    val timestamp: Long = bundle.getDouble("timestamp").toLong()
}
