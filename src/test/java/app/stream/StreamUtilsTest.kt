/*
 * Tests two stream helpers: Base64 reading of an input stream with no line breaks, and quiet
 * closing, which must still run the close body while dropping its IOException.
 */
package app.stream

import java.io.Closeable
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamUtilsTest {
    @Test
    fun readAsBase64EncodesWithoutLineBreaks() {
        assertEquals("aGVsbG8=", "hello".byteInputStream().readAsBase64())
        // 100 zero bytes encode to 136 characters, which is long enough that any line wrapping in
        // the encoder would show up as a newline.
        assertEquals(false, ByteArray(100).inputStream().readAsBase64().contains('\n'))
    }

    @Test
    fun closeQuietlySwallowsTheCloseException() {
        var closed = false
        Closeable { closed = true; throw IOException("x") }.closeQuietly()
        assertTrue(closed)
    }
}
