package tasks

import cleaner.CleanerReference
import java.lang.ref.ReferenceQueue

/**
 * The `kind` picks the job: 4 is the cleaner thread's loop over `target` (the reference queue) and
 * `argument` (the set of live references).
 */
class ReferenceCleanerRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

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
        }
    }
}
