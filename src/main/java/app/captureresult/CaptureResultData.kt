package app.captureresult

import android.hardware.camera2.CaptureResult
import app.core.support.MultiRoleHandler
import app.dispatch2.MetadataSource

/** The camera's result for one capture, read through a kind-9 [MultiRoleHandler]. */
class CaptureResultData(@JvmField val result: CaptureResult?) : MetadataSource by MultiRoleHandler(9, null, result) {
    fun validate() {
        requireNotNull(result) { "Capture result is missing" }
    }
}
