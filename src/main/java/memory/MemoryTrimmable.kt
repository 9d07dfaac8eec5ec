package memory

/**
 * Releases held memory when the system asks.
 */
interface MemoryTrimmable {
    fun trimMemory(level: Int)

    fun clearMemory()
}
