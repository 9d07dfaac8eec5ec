/*
 * Throws a message-less IllegalStateException when a required condition is false.
 */
package checks

object Conditions {
    @JvmStatic
    fun checkState(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }
}
