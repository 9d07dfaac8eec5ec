/*
 * Supplies one shared lambda building each SemaphoreSegment from id and predecessor, passing 0 as
 * the third argument, the same as SegmentFactory.
 */
package app.sync

internal object SegmentFactoryAlt {
    val instance: (id: Long, prev: SemaphoreSegment?) -> SemaphoreSegment = { id, prev ->
        SemaphoreSegment(id, prev, 0)
    }
}
