package app.session

/** Picks between two runnables by [enabled]. */
class ConditionalRunner(@JvmField var enabled: Boolean)
