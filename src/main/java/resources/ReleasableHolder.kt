package resources

/** Holds [resource] until released; release closes it. */
class ReleasableHolder(private val resource: AutoCloseable) {
    @JvmField
    var released = false

    fun release() {
        resource.close()
        released = true
    }
}
