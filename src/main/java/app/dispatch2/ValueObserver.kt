package app.dispatch2

/** Told each new value. */
fun interface ValueObserver {
    fun onNewValue(value: Any?)
}
