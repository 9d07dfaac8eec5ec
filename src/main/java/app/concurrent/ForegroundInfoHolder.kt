package app.concurrent

/** The value a cancelled work future holds. */
class ForegroundInfoHolder(@JvmField val mayInterrupt: Boolean)
