package imagecapture

/** Keeps the capture results still pending. */
class CameraController {
    @JvmField
    val pendingResults: MutableCollection<CaptureResultHolder> = ArrayList()
}
