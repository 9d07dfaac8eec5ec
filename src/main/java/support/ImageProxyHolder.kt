package support

/** A captured image held until closed. */
class ImageProxyHolder : CloseableResource {
    @JvmField
    var closed = false

    override fun close() {
        closed = true
    }
}
