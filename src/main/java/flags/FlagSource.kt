package flags

/**
 * A source of one flag; [resolve] reads the flag's value.
 */
interface FlagSource {
    fun resolve(): Any?
}
