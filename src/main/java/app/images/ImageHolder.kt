package app.images

import android.graphics.Bitmap

/** Holds a decoded [bitmap]; once [closed], [cleanUp] recycles it. */
class ImageHolder(@JvmField val bitmap: Bitmap?) {
    @JvmField
    var closed = false

    fun cleanUp() {
        if (closed) bitmap?.recycle()
    }
}
