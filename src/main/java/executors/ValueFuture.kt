package executors

import java.util.concurrent.CompletableFuture

/** A future completed from outside, with a value or an exception. */
class ValueFuture<T> : CompletableFuture<T>() {
    fun setResult(value: T) = complete(value)

    fun setException(e: Throwable) = completeExceptionally(e)
}
