package app.bitmaps

import android.graphics.Bitmap

/** Takes back bitmaps for reuse. */
fun interface BitmapRecycler {
    fun put(bitmap: Bitmap)
}
