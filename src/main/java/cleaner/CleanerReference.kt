package cleaner

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue

/**
 * A phantom reference to [referent] that runs [action] once when cleaned.
 */
class CleanerReference(
    referent: Any,
    queue: ReferenceQueue<Any>,
    private val references: MutableSet<CleanerReference>,
    private val action: Runnable
) : PhantomReference<Any>(referent, queue) {

    /** Drops this reference from its set and runs the action; a second call does nothing. */
    fun clean() {
        if (references.remove(this)) {
            clear()
            action.run()
        }
    }
}
