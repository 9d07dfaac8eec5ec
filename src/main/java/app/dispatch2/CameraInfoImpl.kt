package app.dispatch2

/**
 * What is known of one camera, by its id.
 */
class CameraInfoImpl(private val id: String) {
    fun cameraId(): String = id
}
