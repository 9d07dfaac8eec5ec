package cleaner

import java.lang.ref.ReferenceQueue
import java.util.Collections

/**
 * Runs each registered reference's cleanup once its referent is gone; the cleaner thread drains [queue]
 * while [references] is not empty.
 */
class ReferenceCleaner {
    @JvmField
    val queue = ReferenceQueue<Any>()

    @JvmField
    val references: MutableSet<CleanerReference> = Collections.synchronizedSet(HashSet())
}
