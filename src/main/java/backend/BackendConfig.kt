package backend

/**
 * One priority's schedule: the delay before a job, the longest it may wait, and the [flags] it needs.
 */
class BackendConfig(@JvmField val delay: Long, @JvmField val maxDelay: Long, @JvmField val flags: Set<Flag>)
