// Stand-in for WorkManager's ListenableWorker, WorkerParameters and Data: a worker, what it is built with, and its input.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import java.util.UUID
import java.util.concurrent.Executor

abstract class ListenableWorker(@JvmField val c: Context, @JvmField val v: WorkerParameters) {
    abstract fun startWork(): SettableFuture
}

/** [a] the work id, [b] the input, [c] the background executor, [e] the worker factory. */
class WorkerParameters(@JvmField val a: UUID, @JvmField val b: Data, @JvmField val c: Executor, @JvmField val e: Any)

class Data(private val values: Map<String, Any?>) {
    /** The string stored under [key], or null. */
    fun b(key: String): String? = values[key] as? String
}
