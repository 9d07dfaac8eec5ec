package tasks

/**
 * Work run after a task completes; returns the next task or a value.
 */
interface TaskContinuation {
    fun then(task: PendingTask): Any?
}
