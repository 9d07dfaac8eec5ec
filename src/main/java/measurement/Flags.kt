package measurement

/**
 * Measurement flags and their defaults.
 */
object Flags {
    @JvmField
    val classifyTriggerErrors = Flag(false)
    @JvmField
    val maxTriggerRetryDelay = Flag(8)
}

/** A flag's value; [default] unless set. */
class Flag<T>(private val default: T) {
    @JvmField
    var value: T? = null

    fun get(appId: Any?): T = value ?: default
}
