package cache

/** A pooled parser entry: a key and its data, both cleared when it goes back to the pool. */
class PoolEntry {
    @JvmField
    var key: Any? = null

    @JvmField
    var data: Any? = null
}
