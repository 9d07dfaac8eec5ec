package handles

/** Holds one target for its owner; kind says what the target is. */
class Handle(@JvmField val kind: Int, flag: Boolean) {
    @JvmField
    var target: Any? = null
}
