package camera

/** A resource whose close() throws no checked exception. */
interface SafeCloseable {
    fun close()
}
