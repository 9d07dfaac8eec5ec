package app.streams

import java.io.IOException
import java.io.InputStream

/** Reads [source], keeping the first IOException instead of throwing it. */
class ExceptionCatchingStream(private val source: InputStream) : InputStream() {
    @JvmField
    var exception: IOException? = null

    override fun read(): Int = try {
        source.read()
    } catch (e: IOException) {
        exception = e
        -1
    }
}
