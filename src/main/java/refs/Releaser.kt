package refs

/**
 * Takes back a value a client no longer uses.
 */
interface Releaser {
    fun release(value: Any?)
}
