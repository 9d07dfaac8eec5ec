package app.tasks

import tasks.PendingTask

/** Fails [task] while it is pending; a finished task is left as it is. */
class ResultListener {
    @JvmField
    val task = PendingTask()

    fun setError(error: Exception) {
        task.trySetException(error)
    }
}
