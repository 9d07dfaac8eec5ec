// Stand-in for Glide's ImageHeaderParser: reads an image's type and EXIF orientation from its header.
package com.bumptech.glide.load

import app.pool.BufferPool
import java.io.IOException
import java.io.InputStream

interface ImageHeaderParser {
    enum class ImageType { GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, ANIMATED_WEBP, AVIF, UNKNOWN }

    @Throws(IOException::class)
    fun getType(stream: InputStream): ImageType

    /** The EXIF orientation, or -1 when the header has none. */
    @Throws(IOException::class)
    fun getOrientation(stream: InputStream, pool: BufferPool): Int
}
