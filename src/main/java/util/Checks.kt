package util

object Checks {
    /** Throws NullPointerException when [reference] is null. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) {
            throw NullPointerException()
        }
        return reference
    }
}
