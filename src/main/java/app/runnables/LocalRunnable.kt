package app.runnables

import app.cards.TaskHolder
import app.processing.OutputSurface
import app.processing.SurfaceProcessor

/** Deferred work on two values: [kind] 8 hands a surface to a processor, 22 drops a deleted saved card. */
class LocalRunnable(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> (first as SurfaceProcessor).onOutputSurface(second as OutputSurface)
            22 -> (first as TaskHolder).savedCards.remove(second)
        }
    }
}
