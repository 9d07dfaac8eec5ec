package base

/** A held resource that its holder closes when it is done with it. */
interface ResourceHandle {
    fun close()
}
