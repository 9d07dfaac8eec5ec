package app.graphics

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object FontFileLoader {
    /** The font file at [uri] mapped read-only, or null when it cannot be opened. */
    @JvmStatic
    fun load(context: Context, uri: Uri): MappedByteBuffer? = try {
        (context.contentResolver.openInputStream(uri) as? FileInputStream)?.use {
            it.channel.map(FileChannel.MapMode.READ_ONLY, 0, it.channel.size())
        }
    } catch (e: IOException) {
        null
    }
}
