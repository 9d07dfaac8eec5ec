package app.futures

import app.concurrent.ListenableResult

/** A future already done: kind 1 failed with [value] as the error, any other kind succeeded with it. */
class ImmediateFuture(kind: Int, value: Any?) : ListenableResult() {
    init {
        if (kind == 1) completeExceptionally(value as Throwable) else complete(value)
    }
}
