// Stand-in for WorkManager's ConstraintTrackingWorker: result future Y, delegate Z, lock z, constraints-unmet flag X.
package androidx.work.impl.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture

class ConstraintTrackingWorker(context: Context, @JvmField val y: WorkerParameters) : ListenableWorker(context, y) {
    @JvmField
    val Y = SettableFuture()

    @JvmField
    var Z: ListenableWorker? = null

    @JvmField
    val z = Any()

    @Volatile
    @JvmField
    var X = false

    override fun startWork(): SettableFuture = Y
}
