package pool

/**
 * Hands out objects of at least a size and takes them back.
 */
interface ObjectPool {
    fun get(size: Int): Any

    fun release(value: Any?)
}
