/*
 * Reads an InputStream to its end in 8 KiB chunks through a NO_WRAP Base64 encoder into memory,
 * and gives any Closeable a close that drops IOExceptions.
 */
package app.stream

import android.util.Base64
import android.util.Base64OutputStream

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

fun Closeable.closeQuietly() {
    try {
        close()
    } catch (ignored: IOException) {
    }
}

@Throws(IOException::class)
fun InputStream.readAsBase64(): String {
    val baos = ByteArrayOutputStream()
    val output = Base64OutputStream(baos, Base64.NO_WRAP)

    try {
        val buffer = ByteArray(8 * 1024)
        var read: Int
        while (this.read(buffer).also { read = it } > -1) {
            output.write(buffer, 0, read)
        }
    } finally {
        // Closing writes the last partial group with its padding, so it must come before toString.
        output.closeQuietly()
    }

    return baos.toString()
}
