package maps

/** A read-only copy of a map. */
class ImmutableMap<K, V>(entries: Map<K, V>) : Map<K, V> by HashMap(entries)
