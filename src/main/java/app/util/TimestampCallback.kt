package app.util

import app.support.MixedHolder
import java.util.concurrent.atomic.AtomicLong

/**
 * Told when a task completes; kind 1 stores [time] as the telemetry holder's last-send stamp once
 * its batch is logged.
 */
class TimestampCallback(@JvmField val kind: Int, @JvmField val time: Long, @JvmField val holder: MixedHolder) {
    fun onSuccess(result: Any?) {
        when (kind) {
            1 -> (holder.secondaryValue as AtomicLong).set(time)
        }
    }
}
