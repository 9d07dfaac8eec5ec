package components

/**
 * Hands out the components a factory is built from.
 */
interface ComponentContainer {
    /** Returns the component of [type]; throws when the container holds none. */
    fun <T> get(type: Class<T>): T
}
