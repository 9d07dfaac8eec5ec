package app.camera

/**
 * Picks cameras out of a list of camera infos.
 */
interface CameraFilter {
    fun select(cameraInfos: List<Any>): List<Any>
}
