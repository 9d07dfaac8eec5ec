/*
 * Receives the outcome of an asynchronous call, either a result or a failure.
 */
package concurrent

interface ResultListener {
    fun onResult(result: Any?)

    fun onError(e: Throwable)
}
