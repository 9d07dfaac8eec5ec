package processing

/**
 * An output surface handed to a processor; closed once nobody draws into it.
 */
class SurfaceOutputHandle {
    @JvmField
    var closed = false

    fun close() {
        closed = true
    }
}
