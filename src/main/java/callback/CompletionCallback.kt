package callback

/**
 * Told once when work ends: either [error] or [result] is set, the other is null.
 */
fun interface CompletionCallback {
    fun onComplete(error: Exception?, result: Any?)
}
