package inject

/** Makes an instance out of what it was given; an implementer writes one of the two forms. */
interface Factory {
    fun wrapResult(): Any = get()

    /** The made instance, in a provider's form. */
    fun get(): Any = wrapResult()
}
