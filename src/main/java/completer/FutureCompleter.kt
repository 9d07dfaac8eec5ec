package completer

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** Completes [future]; cancellation listeners run when the future is cancelled. */
class FutureCompleter {
    @JvmField
    val future = CompletableFuture<Any?>()

    fun set(value: Any?): Boolean = future.complete(value)

    fun fail(error: Throwable): Boolean = future.completeExceptionally(error)

    fun addCancellationListener(listener: Runnable, executor: Executor) {
        future.whenComplete { _, _ -> if (future.isCancelled) executor.execute(listener) }
    }
}

/** Starts work that will complete [completer]; returns a label for the work. */
fun interface ResultCallback {
    fun attachCompleter(completer: FutureCompleter): Any?
}
