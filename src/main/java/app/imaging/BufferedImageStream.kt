package app.imaging

import java.io.BufferedInputStream
import java.io.InputStream

/** A buffered image stream whose buffer grows up to [markLimit] so that reads can be rewound. */
class BufferedImageStream(input: InputStream?) : BufferedInputStream(input, 64 * 1024) {
    var markLimit: Int
        get() = marklimit
        set(value) {
            marklimit = value
        }

    val buffer: ByteArray
        get() = buf
}
