package app.imagepipeline

import app.core.CacheKey
import app.image.ImageResource
import app.shim.DispatchAdapter
import java.io.File
import memory.PooledByteBuffer

/** Writes staged images into [directory], one file per key; [stagingArea] holds them until written. */
class DiskCacheWriter(private val directory: File, @JvmField val stagingArea: DispatchAdapter) {
    fun writeToDisk(key: CacheKey, image: ImageResource?) {
        val buffer = image!!.byteBufferRef!!.get() as PooledByteBuffer
        fileFor(key).writeBytes(ByteArray(buffer.size) { buffer.read(it).toByte() })
    }

    fun fileFor(key: CacheKey): File = File(directory, Integer.toHexString(key.uriString.hashCode()))
}
