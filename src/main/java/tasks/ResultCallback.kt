package tasks

/** Told a value or the exception met while getting it. */
interface ResultCallback {
    fun onSuccess(value: Any?)

    fun onError(e: Exception)
}
