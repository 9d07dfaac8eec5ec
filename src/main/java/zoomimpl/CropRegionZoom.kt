package zoomimpl

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import camerainternal.ZoomBackend
import compat.CharacteristicsCompat

/**
 * Zooms by cropping the sensor: from 1 up to the camera's largest digital zoom.
 */
class CropRegionZoom : ZoomBackend {
    @JvmField
    var cropRegion: Rect? = null

    @JvmField
    var pendingRegion: Rect? = null

    @JvmField
    var characteristics: CharacteristicsCompat? = null

    override fun getMaxZoom(): Float =
        characteristics?.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1.0f

    override fun getMinZoom(): Float = 1.0f
}
