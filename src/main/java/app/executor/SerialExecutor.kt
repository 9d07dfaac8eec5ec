/*
 * Each wrapped task schedules the next one when it finishes, so tasks keep submission order and
 * never overlap on the delegate.
 */
package app.executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs tasks one at a time, in order, on [delegate]. */
class SerialExecutor(private val delegate: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        // The chain starts only when idle; otherwise the running task's finally picks this task
        // up.
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    private fun scheduleNext() {
        // This becomes null once the queue is empty, letting the next execute restart the chain.
        active = tasks.poll()
        active?.let { delegate.execute(it) }
    }
}
