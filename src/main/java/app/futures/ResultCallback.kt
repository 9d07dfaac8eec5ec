package app.futures

/** Told a future's result or failure. */
interface ResultCallback {
    fun handleResult(result: Any?)

    fun handleFailure(t: Throwable)
}
