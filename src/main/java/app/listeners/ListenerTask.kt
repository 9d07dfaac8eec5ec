package app.listeners

import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.work.ResultRetry

/** Kind 16: hands the delegate's finished [future] on to [worker]'s result, or Retry once constraints went unmet. */
class ListenerTask(@JvmField val kind: Int, private val worker: ConstraintTrackingWorker, private val future: SettableFuture) : Runnable {
    override fun run() {
        synchronized(worker.z) {
            worker.Y.set(if (worker.X) ResultRetry() else future.value)
        }
    }
}
