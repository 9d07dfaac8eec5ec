package imagecapture

import android.graphics.Bitmap
import java.util.concurrent.Executor

/**
 * Where a capture's results go, on [executor]: the in-memory [image], the [postview] bitmap, or the
 * saved file through [callback].
 */
class CaptureOutputHolder(@JvmField val executor: Executor, @JvmField val callback: SaveCallback?) {
    @JvmField
    var image: support.ImageProxyHolder? = null

    @JvmField
    var postview: Bitmap? = null

    /** A file save: its continuation ([declaringClassMap]), file ([builder]) and output options ([pendingCall]). */
    class SaveCallback(@JvmField val declaringClassMap: Any?, @JvmField val builder: Any?, @JvmField val pendingCall: Any?)
}
