/*
 * Encodes a resource's bitmap into a file stream and reports success as a Boolean.
 */
package bitmap

import android.graphics.Bitmap
import loading.LoadOptions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes bitmaps to files as PNG.
 */
class BitmapWriter {
    fun encode(resource: BitmapResourceAdapter, file: File?, options: LoadOptions?): Boolean =
        try {
            FileOutputStream(file).use { resource.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            // An IOException from opening or writing the file yields false instead of propagating.
            false
        }
}
