// Stand-in for WorkManager's CoroutineWorker: its result future [z] and the job [y] that does its work.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import app.coroutines.JobImpl

abstract class CoroutineWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    @JvmField
    val z = SettableFuture()

    @JvmField
    val y = JobImpl()

    override fun startWork(): SettableFuture = z
}
