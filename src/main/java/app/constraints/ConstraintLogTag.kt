package app.constraints

import androidx.work.impl.workers.ConstraintTrackingWorker
import app.core.support.WorkSpec
import app.coroutines.JobImpl
import app.shim.DispatchAdapter
import java.util.concurrent.Executor

object ConstraintLogTag {
    /** Checks [workSpec]'s constraints on [dispatcher] until the job is cancelled; unmet ones set the worker's X. */
    @JvmStatic
    fun listen(tracker: DispatchAdapter, workSpec: WorkSpec, dispatcher: Executor, worker: ConstraintTrackingWorker): JobImpl {
        val job = JobImpl()
        dispatcher.execute {
            if (!job.cancelled && !tracker.isConstrained(workSpec)) {
                synchronized(worker.z) { worker.X = true }
            }
        }
        return job
    }
}
