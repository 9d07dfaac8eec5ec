package app.checks

/** Argument checks. */
object Checks {
    /** Throws NullPointerException with [message] when [value] is null. */
    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
