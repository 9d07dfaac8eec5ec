package imagecapture

/** A capture session working on one [resultHolder]. */
class CameraCaptureSession(@JvmField val resultHolder: CaptureResultHolder)
