package effects

import processing.SurfaceOutputHandle
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Draws camera input into its output surfaces on [glExecutor], the GL thread.
 */
class DualProcessor(private val glExecutor: Executor) {
    @JvmField
    val released = AtomicBoolean(false)
    @JvmField
    val outputs = ArrayList<SurfaceOutputHandle>()

    /** Runs [task] on the GL thread, or [fallback] here when the GL thread takes no more work. */
    fun runOnGlThread(task: Runnable, fallback: Runnable) {
        try {
            glExecutor.execute(task)
        } catch (e: RejectedExecutionException) {
            fallback.run()
        }
    }
}
