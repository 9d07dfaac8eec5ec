package concurrent

/** Completes [future] once, with a value or a failure. */
class CompleterHolder {
    @JvmField
    val future = PendingFuture()

    fun set(value: Any?) {
        future.complete(value)
    }

    fun setException(t: Throwable) {
        future.completeExceptionally(t)
    }
}
