package app.executors

import android.os.Handler
import java.util.concurrent.Executor

/** Kind 2: runs each task at once on the calling thread. */
class ResultAdapter(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}

/** Runs tasks on [handler]'s thread. */
class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
