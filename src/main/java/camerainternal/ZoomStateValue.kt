package camerainternal

/**
 * A camera's current zoom ratio within [minZoom]..[maxZoom].
 */
class ZoomStateValue(@JvmField val maxZoom: Float, @JvmField val minZoom: Float) {
    @JvmField
    var zoomRatio: Float = 1.0f

    fun setZoomRatio(ratio: Float) {
        zoomRatio = ratio
    }
}
