package futures

/** Told once when work ends: success with a value, or failure. */
interface CompletionCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(error: Throwable)
}
