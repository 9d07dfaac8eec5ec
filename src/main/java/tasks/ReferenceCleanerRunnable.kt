package tasks

import camera.CameraZoomControl
import connection.ConnectionStatus

/**
 * The [kind] picks the work: 29 hands a connection [status] to the [target] control's
 * removeListener, which fails the client's connection.
 */
class ReferenceCleanerRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val status: ConnectionStatus?,
    @JvmField val flag: Boolean
) : Runnable {
    override fun run() {
        when (kind) {
            29 -> (target as CameraZoomControl).removeListener(status)
        }
    }
}
