package image

import android.graphics.ColorSpace
import formats.DefaultImageFormats
import memory.PooledByteBuffer
import references.CloseableReference

/** An encoded image held through a counted reference to its pooled bytes. */
class EncodedImage(@JvmField val byteBufferRef: CloseableReference<*>?) : Y3.g_2() {
    @JvmField
    var imageFormat: P3.c_2? = null

    @JvmField
    var colorSpace: ColorSpace? = null

    private var metadataParsed = false

    fun isReferenceValid(): Boolean = byteBufferRef != null && byteBufferRef.isValid()

    /** Reads the format from the header bytes (a JPEG starts with FF D8 FF). */
    fun parseMetadata() {
        val buffer = byteBufferRef!!.get() as PooledByteBuffer
        if (buffer.size >= 3 && buffer.read(0) == 0xFF && buffer.read(1) == 0xD8 && buffer.read(2) == 0xFF) {
            imageFormat = DefaultImageFormats.JPEG
        }
        metadataParsed = true
    }

    fun parseMetadataIfNeeded() {
        if (!metadataParsed) {
            parseMetadata()
        }
    }

    fun close() {
        CloseableReference.closeSafely(byteBufferRef)
    }

    companion object {
        @JvmStatic
        fun isValid(image: EncodedImage?): Boolean = image != null && image.isReferenceValid()

        /** A second image on a new reference to the same bytes, or null when [image] is closed. */
        @JvmStatic
        fun cloneOrNull(image: EncodedImage?): EncodedImage? {
            val ref = image?.byteBufferRef?.cloneOrNull() ?: return null
            val copy = EncodedImage(ref)
            copy.imageFormat = image.imageFormat
            copy.colorSpace = image.colorSpace
            copy.metadataParsed = image.metadataParsed
            return copy
        }
    }
}
