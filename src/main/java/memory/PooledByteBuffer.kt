package memory

import java.io.Closeable

/** [size] bytes held in a pooled array, handed back to [pool] on close. */
class PooledByteBuffer(private val pool: BufferPool, private var bytes: ByteArray?, @JvmField val size: Int) : Closeable {

    /** The unsigned byte at [offset]. */
    @Synchronized
    fun read(offset: Int): Int = bytes!![offset].toInt() and 0xFF

    @Synchronized
    override fun close() {
        bytes?.let { pool.release(it) }
        bytes = null
    }
}
