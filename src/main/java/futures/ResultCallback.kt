package futures

/**
 * Told the result or the failure of asynchronous work.
 */
interface ResultCallback {
    fun onResult(result: Any?)

    fun onError(t: Throwable)
}
