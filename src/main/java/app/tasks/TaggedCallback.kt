package app.tasks

import app.log.CameraLog
import app.session.EncoderSession
import futures.FutureCallback

/** Kind 17: hears an encoder session's configuration; success needs nothing more, a failure ends the session. */
class TaggedCallback(@JvmField val kind: Int, private val session: EncoderSession) : FutureCallback {
    override fun onFailure(e: Throwable) {
        CameraLog.warn("VideoEncoderSession", "VideoEncoder configuration failed. $e")
        session.terminate()
    }
}
