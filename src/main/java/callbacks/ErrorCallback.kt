package callbacks

/** Told about an error raised after work started. */
fun interface ErrorCallback {
    fun onError(error: Throwable)
}
