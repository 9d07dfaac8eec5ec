// Stand-in for Glide's InputStreamRewinder: buffers a stream and marks its start so it can be read again.
package com.bumptech.glide.load.data

import app.imaging.BufferedImageStream
import app.pool.BufferPool
import java.io.InputStream

class i_2(stream: InputStream?, pool: BufferPool?) {
    @JvmField
    val v = BufferedImageStream(stream)

    init {
        v.mark(5 * 1024 * 1024)
    }
}
