package app.futures

/** Work that can be cancelled. */
fun interface CancellableTask {
    fun cancel(mayInterrupt: Boolean)
}
