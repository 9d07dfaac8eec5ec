package memory

/** An output stream writing into arrays drawn from [pool], growing by bucket. */
class PooledOutputStream(private val pool: BufferPool, initialCapacity: Int) : a4.t_2() {
    private var buffer: ByteArray? = pool.get(initialCapacity)
    private var count = 0

    override fun write(b: Int) {
        val current = checkNotNull(buffer) { "stream closed" }
        if (count == current.size) {
            val larger = pool.get(current.size * 2)
            System.arraycopy(current, 0, larger, 0, count)
            pool.release(current)
            buffer = larger
        }
        buffer!![count++] = b.toByte()
    }

    /** The bytes written so far, in a pooled buffer of their own. */
    fun toByteBuffer(): PooledByteBuffer {
        val copy = pool.get(count)
        System.arraycopy(checkNotNull(buffer) { "stream closed" }, 0, copy, 0, count)
        return PooledByteBuffer(pool, copy, count)
    }

    override fun close() {
        buffer?.let { pool.release(it) }
        buffer = null
    }
}
