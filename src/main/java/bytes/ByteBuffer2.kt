package bytes

/**
 * A growable byte buffer: writes append at the end, reads take from the front.
 */
class ByteBuffer2 {
    private var data = ByteArray(16)

    /** The number of bytes not yet read. */
    var size = 0
        private set

    fun writeByte(value: Int) {
        ensureCapacity(size + 1)
        data[size++] = value.toByte()
    }

    fun writeUtf8(text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ensureCapacity(size + bytes.size)
        bytes.copyInto(data, size)
        size += bytes.size
    }

    /** Removes and returns the first [count] bytes; throws when fewer are held. */
    fun readByteArray(count: Int): ByteArray {
        require(count in 0..size) { "count $count, size $size" }
        val result = data.copyOf(count)
        data.copyInto(data, 0, count, size)
        size -= count
        return result
    }

    private fun ensureCapacity(needed: Int) {
        if (needed > data.size) data = data.copyOf(maxOf(needed, data.size * 2))
    }
}
