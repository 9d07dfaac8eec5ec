package entries

import cache.CacheEntry

/**
 * Cache entries by key, oldest first.
 */
class KeyedEntryMap {
    @JvmField
    val entries = LinkedHashMap<Any?, CacheEntry>()

    fun store(key: Any?, entry: CacheEntry) {
        entries[key] = entry
    }
}
