package app.util

import app.pool.BufferPool
import com.bumptech.glide.load.ImageHeaderParser
import java.io.IOException
import java.io.InputStream

/** Asks each header parser in turn, rewinding the stream after each, for an image's type or orientation. */
object ImageHeaders {
    private const val MARK_LIMIT = 5 * 1024 * 1024

    /** The first EXIF orientation a parser finds, or -1. */
    @JvmStatic
    @Throws(IOException::class)
    fun getOrientation(pool: BufferPool, stream: InputStream, parsers: List<*>): Int {
        stream.mark(MARK_LIMIT)
        for (parser in parsers) {
            try {
                val orientation = (parser as ImageHeaderParser).getOrientation(stream, pool)
                if (orientation != -1) {
                    return orientation
                }
            } finally {
                stream.reset()
            }
        }
        return -1
    }

    /** The first type a parser recognises, or UNKNOWN. */
    @JvmStatic
    @Throws(IOException::class)
    fun getType(pool: BufferPool, stream: InputStream, parsers: List<*>): ImageHeaderParser.ImageType {
        stream.mark(MARK_LIMIT)
        for (parser in parsers) {
            try {
                val type = (parser as ImageHeaderParser).getType(stream)
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
            } finally {
                stream.reset()
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN
    }
}
