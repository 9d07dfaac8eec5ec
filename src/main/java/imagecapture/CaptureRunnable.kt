package imagecapture

import android.graphics.Bitmap
import support.ImageProxyHolder

/** Hands [value] to [output]: mode 1 an in-memory image, mode 2 a postview bitmap. */
class CaptureRunnable(private val output: CaptureOutputHolder, private val value: Any, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 1) output.image = value as ImageProxyHolder else output.postview = value as Bitmap
    }
}
