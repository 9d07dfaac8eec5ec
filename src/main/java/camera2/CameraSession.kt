package camera2

/** A camera-side session that a task starts. */
interface CameraSession {
    fun start()
}
