package futures

/**
 * Completes a pending future.
 */
fun interface FutureCompleter {
    fun fail(error: Throwable)
}
