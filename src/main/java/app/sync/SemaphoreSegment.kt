package app.sync

/**
 * One segment of a semaphore's queue, linked after [prev].
 */
class SemaphoreSegment(@JvmField val id: Long, @JvmField val prev: SemaphoreSegment?, @JvmField val pointers: Int)
