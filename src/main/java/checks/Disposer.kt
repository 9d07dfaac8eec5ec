package checks

object Disposer {
    /** Closes [resource] when it can be closed. */
    @JvmStatic
    fun dispose(resource: Any?) {
        (resource as? AutoCloseable)?.close()
    }
}
