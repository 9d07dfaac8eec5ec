package app.tasks

import tasks.PendingTask

/** Completes [task] with a failure. */
class ResultListener {
    @JvmField
    val task = PendingTask()

    fun setError(error: Exception) {
        task.setException(error)
    }
}
