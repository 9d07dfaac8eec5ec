package flags

/**
 * A source of one flag's current value.
 */
interface FlagSource {
    fun resolve(): Any?
}
