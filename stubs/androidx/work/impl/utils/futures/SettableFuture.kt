// Stand-in for WorkManager's SettableFuture: set once; a cancelled one holds a ForegroundInfoHolder.
package androidx.work.impl.utils.futures

import app.concurrent.ForegroundInfoHolder
import java.util.concurrent.Executor

class SettableFuture {
    @Volatile
    @JvmField
    var value: Any? = null
    private var done = false
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    fun set(result: Any?): Boolean = finish(result)

    fun cancel(mayInterrupt: Boolean): Boolean = finish(ForegroundInfoHolder(mayInterrupt))

    fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            if (!done) {
                listeners.add(Pair(listener, executor))
                return
            }
        }
        executor.execute(listener)
    }

    private fun finish(result: Any?): Boolean {
        val ready: List<Pair<Runnable, Executor>>
        synchronized(this) {
            if (done) return false
            done = true
            // set(null) leaves value null, so it reads as unset; WorkManager's AbstractFuture
            // stores a sentinel object for null.
            value = result
            ready = ArrayList(listeners)
            listeners.clear()
        }
        ready.forEach { it.second.execute(it.first) }
        return true
    }
}
