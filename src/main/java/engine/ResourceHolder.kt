package engine

/**
 * A loaded resource.
 */
class ResourceHolder(private val value: Any) {
    fun get(): Any = value
}
