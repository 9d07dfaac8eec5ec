package media

import android.media.MediaDataSource
import java.nio.ByteBuffer

/**
 * Media read from a [ByteBuffer]; reads use absolute positions, so the buffer's position stays.
 */
class ByteBufferDataSource(@JvmField val buffer: ByteBuffer?) : MediaDataSource() {
    override fun readAt(position: Long, dest: ByteArray, offset: Int, size: Int): Int {
        val source = buffer!!
        if (position >= source.limit()) {
            return -1
        }
        val count = minOf(size.toLong(), source.limit() - position).toInt()
        for (i in 0 until count) {
            dest[offset + i] = source.get((position + i).toInt())
        }
        return count
    }

    override fun getSize(): Long = buffer!!.limit().toLong()

    override fun close() {}
}
