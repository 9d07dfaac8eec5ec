package camera2

/** A camera session that can be started. */
fun interface CameraSession {
    fun start()
}
