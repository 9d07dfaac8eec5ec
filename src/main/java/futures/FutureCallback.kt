package futures

/** Receives a future's outcome. */
interface FutureCallback {
    /** Told the future's value; by default hands it to [onResult]. */
    fun onSuccess(result: Any?) = onResult(result)

    /** Told the value, for callbacks that take it under this name; nothing by default. */
    fun onResult(result: Any?) {
    }

    fun onFailure(e: Throwable)
}
