package app.dispatch2

import androidx.lifecycle.Observer
import app.dispatch.DispatchTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapts a LiveData observer: each value is handed, on [executor], to [dispatcher] while
 * [isActive] holds.
 */
class LiveDataState(@JvmField val dispatcher: Dispatcher, private val executor: Executor) : Observer<Any?> {
    @JvmField
    val isActive = AtomicBoolean(true)

    override fun onChanged(value: Any?) {
        executor.execute(DispatchTask(18, this, value))
    }

    /** Receives the values. */
    fun interface Dispatcher {
        fun dispatch(value: Any?)
    }
}
