package workers

/** Tracks a task that is running until [complete] is called. */
class RunningTask {
    @JvmField
    var completed = false

    fun complete() {
        completed = true
    }
}
