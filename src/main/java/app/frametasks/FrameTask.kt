package app.frametasks

import app.support.MixedHolder

/** A frame task picked by [kind]; kind 1 belongs to a frame-callback holder. */
class FrameTask(@JvmField val kind: Int, @JvmField val holder: MixedHolder)
