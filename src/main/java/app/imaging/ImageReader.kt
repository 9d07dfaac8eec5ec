package app.imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser
import java.io.IOException

/** Reads an image's header and pixels from one source. */
interface ImageReader {
    @Throws(IOException::class)
    fun imageOrientation(): Int

    @Throws(IOException::class)
    fun imageType(): ImageHeaderParser.ImageType

    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap?

    fun stopGrowingBuffers()
}
