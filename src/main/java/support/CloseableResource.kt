package support

/** Something that holds a resource until closed. */
interface CloseableResource {
    fun close()
}
