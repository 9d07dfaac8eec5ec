package camera

/**
 * Tags carried with a frame, by key.
 */
class TagBundle(@JvmField val values: Map<String, Any?>) {
    companion object {
        @JvmField
        val EMPTY = TagBundle(emptyMap())
    }
}
