package cancel

/** Told that its operation was cancelled. */
fun interface Disposable {
    fun onCancel()
}
