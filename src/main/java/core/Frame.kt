package core

/**
 * A camera frame.
 */
interface Frame {
    fun getWidth(): Int

    fun getHeight(): Int

    fun frameInfo(): FrameInfo
}
