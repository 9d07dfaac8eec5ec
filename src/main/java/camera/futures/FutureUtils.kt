package camera.futures

import concurrent.PendingFuture
import java.util.concurrent.CompletableFuture

object FutureUtils {
    /** A future that ends as [future] ends. */
    @JvmStatic
    fun wrap(future: CompletableFuture<*>): PendingFuture {
        val result = PendingFuture()
        future.whenComplete { value, error -> if (error != null) result.completeExceptionally(error) else result.complete(value) }
        return result
    }

    /** A future already completed with [value]. */
    @JvmStatic
    fun immediate(value: Any?): PendingFuture = PendingFuture().apply { complete(value) }

    /** Completes [completer] as [future] completes. */
    @JvmStatic
    fun propagate(future: PendingFuture, completer: PendingFuture) {
        future.whenComplete { value, error -> if (error != null) completer.completeExceptionally(error) else completer.complete(value) }
    }
}
