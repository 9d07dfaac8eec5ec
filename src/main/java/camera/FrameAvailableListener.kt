package camera

/**
 * Told when [reader] has a new frame.
 */
fun interface FrameAvailableListener {
    fun onFrameAvailable(reader: Any)
}
