package state

/**
 * Holds one [value]; [kind] says what the value is for.
 */
class ValueHolder(@JvmField val kind: Int) {
    @JvmField
    var value: Any? = null
}
