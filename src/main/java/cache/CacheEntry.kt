package cache

import refs.CloseableRef

/**
 * An entry of a [CountingCache]: its value, how many clients use it, and whether the cache has
 * dropped it.
 */
class CacheEntry(@JvmField val key: Any?, @JvmField val valueRef: CloseableRef) {
    @JvmField
    var clientCount = 0
    @JvmField
    var isOrphan = false
}
