package app.processing

import java.util.concurrent.atomic.AtomicBoolean

/** Which use cases ([targets] bits) an output feeds. */
class OutputConfig(@JvmField val targets: Int)

/** An output surface; closing it releases it. */
class OutputSurface {
    @JvmField
    var closed = false

    fun close() {
        closed = true
    }
}

/** Processes the output surfaces it is given until [released]. */
class SurfaceProcessor {
    @JvmField
    val released = AtomicBoolean(false)

    @JvmField
    val outputs = ArrayList<OutputSurface>()

    fun onOutputSurface(surface: OutputSurface) {
        outputs.add(surface)
    }

    /** Runs [task], or [fallback] once released or when the task throws. */
    fun runSafely(task: Runnable, fallback: Runnable) {
        if (released.get()) {
            fallback.run()
            return
        }
        try {
            task.run()
        } catch (e: RuntimeException) {
            fallback.run()
        }
    }
}
