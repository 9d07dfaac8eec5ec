package runnables

import camera.FrameAvailableListener

/**
 * A callback bound to [owner]; kind 4 tells [listener] that [owner] has a frame.
 */
class BoundCallback(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val listener: FrameAvailableListener?) :
    FrameAvailableListener {
    override fun onFrameAvailable(reader: Any) {
        if (kind == 4) listener?.onFrameAvailable(owner)
    }
}
