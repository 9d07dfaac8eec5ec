/*
 * Two static helpers: one gives a React context's application context, the other slices one table
 * out of an in-memory OpenType font, sharing its bytes rather than copying them.
 */
package app.shared

import android.content.Context
import com.facebook.react.uimanager.T_2
import java.io.IOException
import java.nio.ByteBuffer

object ContextUtils {
    @JvmStatic
    fun getApplicationContext(context: T_2): Context = context.applicationContext
}

object MetadataReader {
    /** The "meta" table of the OpenType font in [buffer]; throws IOException when it has none. */
    @JvmStatic
    fun read(buffer: ByteBuffer): ByteBuffer {
        // The table count is the unsigned 16-bit value at offset 4; the mask keeps counts above
        // 32767 positive.
        val tables = buffer.getShort(4).toInt() and 0xffff
        for (i in 0 until tables) {
            val record = 12 + 16 * i
            if (buffer.getInt(record) == 0x6d657461) {
                val offset = buffer.getInt(record + 8)
                return buffer.duplicate().position(offset).limit(offset + buffer.getInt(record + 12)) as ByteBuffer
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
