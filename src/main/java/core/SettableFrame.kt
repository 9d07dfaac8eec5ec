package core

import android.util.Size

/**
 * A frame shown with its own size and frame info in place of the wrapped frame's.
 */
class SettableFrame(@JvmField val frame: Frame, private val size: Size, private val info: FrameInfo) : Frame {
    override fun getWidth(): Int = size.width

    override fun getHeight(): Int = size.height

    override fun frameInfo(): FrameInfo = info
}
