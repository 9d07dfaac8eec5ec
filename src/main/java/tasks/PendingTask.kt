package tasks

import java.util.concurrent.Executor

/**
 * The result of work that may still be running: a value on success, an exception on failure.
 */
class PendingTask {
    private var complete = false
    private var value: Any? = null
    private var error: Exception? = null
    private val listeners = ArrayList<Runnable>()

    fun isSuccessful(): Boolean = complete && error == null

    fun result(): Any? = value

    fun setResult(result: Any?) = finish(result, null)

    fun setException(exception: Exception) = finish(null, exception)

    /** Fails the task unless it is already complete; true when it did. */
    fun trySetException(exception: Exception): Boolean = !complete && run { setException(exception); true }

    /** The task [continuation] returns once this one is complete, run on [executor]. */
    fun continueWithTask(executor: Executor, continuation: TaskContinuation): PendingTask {
        val next = PendingTask()
        whenComplete {
            executor.execute {
                val task = continuation.then(this) as PendingTask
                task.whenComplete { next.finish(task.value, task.error) }
            }
        }
        return next
    }

    private fun whenComplete(listener: Runnable) {
        if (complete) listener.run() else listeners.add(listener)
    }

    private fun finish(result: Any?, exception: Exception?) {
        check(!complete) { "Task is already complete" }
        complete = true
        value = result
        error = exception
        listeners.forEach(Runnable::run)
        listeners.clear()
    }
}
