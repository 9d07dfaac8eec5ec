package camerainternal

import android.hardware.camera2.CameraCharacteristics
import compat.CharacteristicsCompat

/**
 * Zooms by the control zoom ratio; the bounds are the camera's zoom ratio range.
 */
class RatioZoom(@JvmField val characteristics: CharacteristicsCompat) : ZoomBackend {
    private val range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)!!

    override fun getMaxZoom(): Float = range.upper

    override fun getMinZoom(): Float = range.lower
}
