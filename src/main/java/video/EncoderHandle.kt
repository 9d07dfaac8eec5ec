package video

/**
 * A video encoder; released when nobody records with it.
 */
class EncoderHandle {
    @JvmField
    var released = false

    fun release() {
        released = true
    }
}
