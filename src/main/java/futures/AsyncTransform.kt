package futures

import concurrent.AsyncResult
import concurrent.PendingFuture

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
