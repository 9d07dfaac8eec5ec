package validation

object Require {
    /** Fails with a NullPointerException when [value] is null. */
    @JvmStatic
    fun notNull(value: Any?): Any = value ?: throw NullPointerException()

    @JvmStatic
    fun checkNotNull(value: Any?): Any = notNull(value)

    /** Fails with a NullPointerException carrying [message] when [value] is null. */
    @JvmStatic
    fun notNull(value: Any?, message: String): Any = value ?: throw NullPointerException(message)
}
