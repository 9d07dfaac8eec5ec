package app.uiregistry

/** Gives each registered entry the next tag. */
class TagRegistry {
    private var nextTag = 1
    private val tags = HashMap<TagEntry, Int>()

    /** The entry's tag; an entry registered before keeps its tag. */
    fun register(entry: TagEntry): Int = tags.getOrPut(entry) { nextTag++ }
}
