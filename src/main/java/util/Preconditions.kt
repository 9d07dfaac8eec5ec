/*
 * Throws IllegalStateException with the message when the condition is false; the message comes
 * first.
 */
package util

/** State checks. */
object Preconditions {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}
