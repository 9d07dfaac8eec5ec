package app.tasks

import tasks.PendingTask

/** Holds a target and stops listening to a task once it completes. */
interface TargetProvider {
    fun getTarget(): Any?

    fun removeListener(task: PendingTask)
}
