package app.futures

import app.concurrent.ListenableResult
import futures.FutureCallback
import java.util.concurrent.CompletionException
import java.util.concurrent.Executor

/** Chains callbacks onto futures. */
object FutureChain {
    /** Tells [callback], on [executor], the future's value or failure. */
    @JvmStatic
    fun addCallback(future: ListenableResult, callback: FutureCallback, executor: Executor) {
        future.whenCompleteAsync({ value, error ->
            if (error == null) callback.onSuccess(value) else callback.onFailure((error as? CompletionException)?.cause ?: error)
        }, executor)
    }

    /** A future that ends as [future] does, but that cancelling leaves [future] running. */
    @JvmStatic
    fun wrapNonCancellable(future: ListenableResult): ListenableResult {
        val wrapper = ListenableResult()
        future.whenComplete { value, error -> if (error == null) wrapper.complete(value) else wrapper.completeExceptionally(error) }
        return wrapper
    }
}
