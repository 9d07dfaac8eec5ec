package runnables

import processing.SurfaceOutputHandle

/**
 * A task on one value; kind 15 closes an output surface.
 */
class SingleTask(@JvmField val kind: Int, @JvmField val value: Any?) : Runnable {
    override fun run() {
        if (kind == 15) (value as SurfaceOutputHandle).close()
    }
}
