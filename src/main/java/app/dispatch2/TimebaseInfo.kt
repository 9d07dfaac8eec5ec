package app.dispatch2

/** The clock a camera's timestamps use. */
class TimebaseInfo(@JvmField val timebase: Int)
