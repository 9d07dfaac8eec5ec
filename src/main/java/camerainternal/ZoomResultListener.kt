package camerainternal

import camera.CameraZoomControl

/**
 * Follows capture results for the zoom [control].
 */
class ZoomResultListener(@JvmField val control: CameraZoomControl) : CaptureResultListener
