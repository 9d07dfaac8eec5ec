package cos

/** A PDF dictionary: name keys to object values, in insertion order. */
class CosDictionary {
    private val items = LinkedHashMap<CosName, Any?>()

    fun setItem(key: CosName, value: Any?) {
        items[key] = value
    }

    fun getItem(key: CosName): Any? = items[key]
}
