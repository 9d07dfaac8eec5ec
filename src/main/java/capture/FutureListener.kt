package capture

/** Told a future's result or failure. */
interface FutureListener {
    fun onResult(obj: Any?)

    fun onFailure(t: Throwable?)
}
