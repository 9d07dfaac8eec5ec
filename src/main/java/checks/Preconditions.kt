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

    /** Throws IllegalStateException when [condition] is false. */
    @JvmStatic
    fun checkState(condition: Boolean) {
        check(condition)
    }

    /** Throws IllegalArgumentException when [condition] is false. */
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        require(condition)
    }
}
