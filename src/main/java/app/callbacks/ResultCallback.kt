package app.callbacks

/** Hears an operation's result or failure. */
interface ResultCallback {
    fun onResult(result: Any?)

    fun onError(t: Throwable)
}
