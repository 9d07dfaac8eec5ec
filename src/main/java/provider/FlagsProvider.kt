package provider

/**
 * Provides a value built by [get], and the flags that go with it.
 */
interface FlagsProvider {
    fun get(): Any

    fun getFlags(): Int
}
