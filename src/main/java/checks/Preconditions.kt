package checks

/** Argument and state checks. */
object Preconditions {
    /** Throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}
