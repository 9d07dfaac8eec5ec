package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.Executor

/** Future helpers. */
object Futures {
    /** A future that follows [future]; canceling it leaves [future] alone. */
    @JvmStatic
    fun wrap(future: CompletableFuture<*>): CompletableFuture<*> = future.thenApply { it }

    /** Tells [callback] the outcome of [future] on [executor]. */
    @JvmStatic
    fun addCallback(future: CompletableFuture<*>, callback: FutureCallback, executor: Executor) {
        future.whenCompleteAsync({ value, t ->
            if (t == null) callback.onSuccess(value) else callback.onFailure((t as? CompletionException)?.cause ?: t)
        }, executor)
    }
}
