package measurement

import android.os.Handler
import android.os.Looper

/**
 * Work for [target] run after a delay on the main looper; kind 1 registers the next trigger URI.
 */
class DelayedTask(private val target: Any, @JvmField val runtime: MeasurementRuntime, @JvmField val kind: Int) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(delayMillis: Long) {
        handler.removeCallbacks(this)
        handler.postDelayed(this, delayMillis)
    }

    override fun run() {
        if (kind == 1) (target as TriggerUriManager).registerNextTriggerUri()
    }
}
