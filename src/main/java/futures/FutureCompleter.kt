package futures

/**
 * Completes a pending future.
 */
interface FutureCompleter {
    fun fail(error: Throwable)
}
