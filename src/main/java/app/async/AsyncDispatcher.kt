package app.async

import app.handler.HandlerDispatcher
import java.util.concurrent.Executor

/** An executor over a [HandlerDispatcher], the queue's face to async callers. */
class AsyncDispatcher(@JvmField val dispatcher: HandlerDispatcher) : Executor {
    override fun execute(command: Runnable) {
        dispatcher.execute(command)
    }
}
