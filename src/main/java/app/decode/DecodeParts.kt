package app.decode

import android.graphics.Bitmap
import app.bitmaps.BitmapRecycler

/** A buffered stream whose mark may reach [markLimit] bytes. */
class MarkableStream(@JvmField val buffer: ByteArray) {
    @JvmField
    var markLimit = 0
}

/** Told of decode steps. */
interface ResultSink {
    fun markSurfaceReleased()

    fun onDecoded(bitmap: Bitmap?, pool: BitmapRecycler)
}
