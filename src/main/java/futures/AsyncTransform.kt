package futures

import concurrent.AsyncResult
import concurrent.PendingFuture
import java.util.concurrent.CompletableFuture

/** Maps an input to a future of its output. */
fun interface AsyncTransform {
    fun applyAsync(input: Any?): AsyncResult
}

/** A future already failed with [error]; [kind] 1 is a failed capture. */
class ImmediateResult(@JvmField val kind: Int, error: Exception) : PendingFuture() {
    init {
        completeExceptionally(error)
    }
}

object FutureUtils {
    /** A future that ends as [future] ends. */
    @JvmStatic
    fun wrap(future: CompletableFuture<*>): AsyncResult {
        val result = PendingFuture()
        future.whenComplete { value, error -> if (error != null) result.completeExceptionally(error) else result.complete(value) }
        return result
    }
}
