package memory

import java.util.ArrayDeque

/** A pool of byte arrays in fixed bucket sizes, smallest first. */
class BufferPool(@JvmField val bucketSizes: IntArray) {
    private val free = HashMap<Int, ArrayDeque<ByteArray>>()

    /** An array of the smallest bucket that holds [size] bytes (or exactly [size] past the largest). */
    @Synchronized
    fun get(size: Int): ByteArray {
        val bucket = bucketSizes.firstOrNull { it >= size } ?: size
        return free[bucket]?.pollFirst() ?: ByteArray(bucket)
    }

    @Synchronized
    fun release(bytes: ByteArray) {
        if (bytes.size in bucketSizes) {
            free.getOrPut(bytes.size) { ArrayDeque() }.addLast(bytes)
        }
    }
}
