package concurrent

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/**
 * A future of a value that is set once.
 */
open class PendingFuture : CompletableFuture<Any?>() {
    /** Runs [listener] on [executor] once the future is done. */
    fun addListener(listener: Runnable, executor: Executor) {
        whenCompleteAsync({ _, _ -> listener.run() }, executor)
    }
}
