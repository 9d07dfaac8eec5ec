package state

/**
 * A value that can be changed, such as a held listener.
 */
class MutableValue(private var current: Any?) {
    fun getValue(): Any? = current

    fun setValue(value: Any?) {
        current = value
    }
}
