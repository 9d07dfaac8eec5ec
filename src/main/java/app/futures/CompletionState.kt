package app.futures

/** The operation in flight, or null. */
class CompletionState {
    @JvmField
    var current: Any? = null
}
