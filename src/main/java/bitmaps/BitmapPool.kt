package bitmaps

import android.graphics.Bitmap

/**
 * Hands out bitmaps and takes them back.
 */
interface BitmapPool {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun recycleBitmap(bitmap: Bitmap)

    /** Like [createBitmap], but the pixels may hold old content. */
    fun createPooledBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
}
