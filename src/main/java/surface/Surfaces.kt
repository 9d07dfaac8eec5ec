package surface

/** A request for a surface: the same request as [camera.CaptureCallback]. */
typealias PendingSurface = camera.CaptureCallback

object LogHelper {
    private val names = arrayOf("NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED")

    /** The name of an encoder session's state code (ordinal + 1). */
    @JvmStatic
    fun stateName(state: Int): String = names.getOrElse(state - 1) { "UNKNOWN($state)" }
}
