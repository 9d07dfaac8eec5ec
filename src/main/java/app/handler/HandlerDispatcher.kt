package app.handler

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs work on [handler]'s thread. With [invokeImmediately], work given on that thread runs at once.
 */
class HandlerDispatcher(
    @JvmField val handler: Handler,
    @JvmField val name: String,
    @JvmField val invokeImmediately: Boolean
) : Executor {
    override fun execute(command: Runnable) {
        if (invokeImmediately && Looper.myLooper() == handler.looper) {
            command.run()
        } else {
            handler.post(command)
        }
    }

    override fun toString(): String = name
}
