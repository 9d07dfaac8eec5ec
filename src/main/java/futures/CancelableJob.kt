package futures

/** Work that can be cancelled. */
fun interface CancelableJob {
    fun cancel(mayInterrupt: Boolean)
}
