package app.cache

/** A cache of per-context values, sized to [capacity] entries. */
class ContextCache(@JvmField val capacity: Int)
