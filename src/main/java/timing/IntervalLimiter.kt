package timing

/** Lets something happen at most once per [intervalMillis]. */
class IntervalLimiter(@JvmField val intervalMillis: Long)
