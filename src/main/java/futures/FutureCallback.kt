package futures

/** Receives a future's outcome. */
interface FutureCallback {
    fun onResult(result: Any?)

    fun onFailure(e: Throwable)
}
