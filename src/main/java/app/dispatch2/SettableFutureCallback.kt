package app.dispatch2

/** Hears a future's value or its failure. */
interface SettableFutureCallback<T> {
    fun onSuccess(value: T?)

    fun onError(t: Throwable)
}
