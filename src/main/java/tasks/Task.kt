package tasks

/**
 * A task's outcome, set once under [lock]; [continuations] run when it completes.
 */
class Task {
    @JvmField
    val lock = Any()

    @JvmField
    var complete: Boolean = false

    @JvmField
    var error: Exception? = null

    @JvmField
    val continuations: MutableList<Runnable> = ArrayList()

    /** Runs and drops every continuation waiting on this task. */
    fun runContinuations() {
        val pending = synchronized(lock) {
            ArrayList(continuations).also { continuations.clear() }
        }
        pending.forEach { it.run() }
    }
}
