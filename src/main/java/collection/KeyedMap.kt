package collection

/** Values keyed by string. */
class KeyedMap : HashMap<String, Any?>()
