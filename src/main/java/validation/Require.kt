package validation

object Require {
    /** Fails with a NullPointerException when [value] is null. */
    @JvmStatic
    fun notNull(value: Any?): Any = value ?: throw NullPointerException()
}
