package refs

import java.io.Closeable

/**
 * A reference to a value that is closed when the reference is.
 */
class CloseableRef(@JvmField val value: Closeable) {
    fun close() {
        value.close()
    }

    companion object {
        @JvmStatic
        fun closeSafely(ref: CloseableRef?) {
            ref?.close()
        }
    }
}
