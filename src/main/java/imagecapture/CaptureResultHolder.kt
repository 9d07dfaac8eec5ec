package imagecapture

import support.CaptureRequestHolder

/** One capture in flight: its [captureRequest], its [output], and whether it is [finalized]. */
class CaptureResultHolder(@JvmField val captureRequest: CaptureRequestHolder, @JvmField val output: CaptureOutputHolder) {
    @JvmField
    var finalized = false

    /** Marks the result final: later images for it are closed unused. */
    fun complete() {
        finalized = true
    }
}
