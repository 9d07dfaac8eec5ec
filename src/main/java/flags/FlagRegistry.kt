package flags

/**
 * The flags read through a [FlagSource]; readers touch [flags] before reading a value.
 */
object FlagRegistry {
    @JvmField
    val flags: MutableList<FlagSource> = ArrayList()
}
