package imaging

import android.graphics.Bitmap

/**
 * Told when a bitmap has loaded; null if it could not be.
 */
interface BitmapCallback {
    fun onBitmap(bitmap: Bitmap?)
}
