package tasks

import camera.CameraZoomControl
import connection.ConnectionStatus

/**
 * The `kind` picks the job: 29 hands the connection status in `argument` to the `target` control's
 * removeListener, which fails the client's connection.
 */
class ReferenceCleanerRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /** A connection report; the flag is not read. */
    constructor(kind: Int, target: Any?, status: ConnectionStatus?, flag: Boolean) : this(kind, target, status)

    override fun run() {
        when (kind) {
            29 -> (target as CameraZoomControl).removeListener(argument as ConnectionStatus?)
        }
    }
}
