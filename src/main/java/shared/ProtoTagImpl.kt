package shared

/**
 * A [ProtoTag] made at run time.
 */
class ProtoTagImpl(@JvmField val tag: Int)
