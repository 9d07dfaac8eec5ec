package camerainternal

/**
 * One way of zooming a camera, with its zoom ratio bounds.
 */
interface ZoomBackend {
    fun getMaxZoom(): Float

    fun getMinZoom(): Float
}
