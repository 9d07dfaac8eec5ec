package app.cache

import java.io.File

/** A cached resource that can be let go. */
fun interface CacheResource {
    fun release()
}

/** A cache entry that can be closed. */
fun interface CloseableEntry {
    fun close()
}

/** Writes a cache entry through [tempFile]; once [closed], [cleanUp] deletes the file. */
class CacheWriter(@JvmField val tempFile: File) {
    @JvmField
    var closed = false

    fun cleanUp() {
        if (closed) tempFile.delete()
    }
}
