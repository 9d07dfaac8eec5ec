package encoder

import camera2.CameraSession

/**
 * The codec's callbacks for one [controller]; after [reset] they drop what the codec still sends,
 * until started again.
 */
class CodecCallbacks(@JvmField val controller: CodecController) : CameraSession {
    @JvmField
    var reset = false

    override fun start() {
        reset = false
    }
}
