package inject

/** Provides an instance on demand. */
interface Provider {
    fun get(): Any?
}
