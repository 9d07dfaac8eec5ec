package cache

import entries.KeyedEntryMap
import refs.CloseableRef

/**
 * A memory cache counting each entry's clients; entries no client uses wait in [exclusiveEntries],
 * of which at most [maxExclusiveEntries] read from [params] are kept.
 */
class CountingCache(private val params: () -> Int) {
    @JvmField
    val exclusiveEntries = KeyedEntryMap()
    @JvmField
    var maxExclusiveEntries = params()

    /** The reference to close once [entry] is an orphan no client uses, else null. */
    @Synchronized
    fun referenceToClose(entry: CacheEntry): CloseableRef? =
        if (entry.isOrphan && entry.clientCount == 0) entry.valueRef else null

    fun refreshParams() {
        maxExclusiveEntries = params()
    }

    /** Drops the oldest unused entries beyond the limit and closes their values. */
    fun trimToFit() {
        while (true) {
            val evicted = synchronized(this) {
                if (exclusiveEntries.entries.size <= maxExclusiveEntries) return
                val oldest = exclusiveEntries.entries.keys.first()
                exclusiveEntries.entries.remove(oldest)!!.also { it.isOrphan = true }
            }
            CloseableRef.closeSafely(referenceToClose(evicted))
        }
    }
}
