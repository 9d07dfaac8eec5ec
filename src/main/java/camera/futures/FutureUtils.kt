package camera.futures

import concurrent.PendingFuture

object FutureUtils {
    /** A future already completed with [value]. */
    @JvmStatic
    fun immediate(value: Any?): PendingFuture = PendingFuture().apply { complete(value) }

    /** Completes [completer] as [future] completes. */
    @JvmStatic
    fun propagate(future: PendingFuture, completer: PendingFuture) {
        future.whenComplete { value, error -> if (error != null) completer.completeExceptionally(error) else completer.complete(value) }
    }
}
