package inject

/** Makes an instance out of what it was given. */
interface Factory {
    fun wrapResult(): Any
}
