package app.work

import app.core.support.WorkSpec

/** The running work, by work id, and the [listeners] told when work ends. */
class WorkProcessor {
    @JvmField
    val lock = Any()

    @JvmField
    val listeners = ArrayList<ExecutionListener>()

    private val runners = HashMap<String, WorkRunner>()

    fun getRunner(id: String): WorkRunner? = runners[id]

    fun putRunner(id: String, runner: WorkRunner) {
        runners[id] = runner
    }

    fun removeRunner(id: String): WorkRunner? = runners.remove(id)

    /** Told when work ends, and whether it is to be rescheduled. */
    fun interface ExecutionListener {
        fun onExecuted(id: WorkSpec, needsReschedule: Boolean)
    }

    companion object {
        const val TAG = "Processor"
    }
}
