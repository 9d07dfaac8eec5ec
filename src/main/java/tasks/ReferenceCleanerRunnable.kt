package tasks

import camera.CameraZoomControl
import cleaner.CleanerReference
import connection.ConnectionStatus
import java.lang.ref.ReferenceQueue

/**
 * The `kind` picks the job: 4 is the cleaner thread's loop over `target` (the reference queue) and
 * `argument` (the set of live references); 29 hands the connection status in `argument` to the
 * `target` control's removeListener, which fails the client's connection.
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
            4 -> {
                val queue = target as ReferenceQueue<*>
                val references = argument as Set<*>
                // The loop ends once every reference, the cleaner's own included, has been cleaned.
                while (references.isNotEmpty()) {
                    try {
                        (queue.remove() as CleanerReference).clean()
                    } catch (e: InterruptedException) {
                    }
                }
            }
            29 -> (target as CameraZoomControl).reportFailure(argument as ConnectionStatus?)
        }
    }
}
