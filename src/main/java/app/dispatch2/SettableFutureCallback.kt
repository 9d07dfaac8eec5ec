package app.dispatch2

/** Told how a piece of work ended. */
fun interface SettableFutureCallback<T> {
    fun onOutcome(outcome: T)
}
