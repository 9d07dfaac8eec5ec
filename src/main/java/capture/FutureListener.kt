package capture

/** Told a future's result or failure. */
interface FutureListener {
    fun onResult(result: Any?)

    fun onFailure(t: Throwable?)
}
