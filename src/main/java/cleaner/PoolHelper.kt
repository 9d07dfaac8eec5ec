package cleaner

/**
 * A pool helper of one [kind], built by a component factory.
 */
class PoolHelper(@JvmField val kind: Int)
