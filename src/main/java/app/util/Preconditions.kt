/*
 * Guards that throw when a condition is false: IllegalArgumentException without message, or
 * IllegalStateException with the given one.
 */
package app.util

/**
 * Argument checks.
 */
object Preconditions {
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}
