package functions

/**
 * A function object whose role is picked by [kind].
 */
class TaggedFunction(@JvmField val kind: Int)
