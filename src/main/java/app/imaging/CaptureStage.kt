package app.imaging

import app.capture.CaptureException
import java.util.function.Consumer

/** A capture stage: its [tracker] and the [pipeline] whose callbacks hear of errors. */
class CaptureStage(@JvmField val tracker: Tracker, @JvmField val pipeline: Pipeline) {
    class Tracker {
        @JvmField
        var finished = false

        fun finish() {
            finished = true
        }
    }

    class Pipeline(@JvmField val callbacks: Any)
}

/** The capture pipeline's callbacks. */
class CaptureCallbacks(@JvmField val errorListener: Consumer<CaptureError>)

/** A failed capture of request [requestId]. */
class CaptureError(@JvmField val requestId: Int, @JvmField val exception: CaptureException)

/** Whether a capture request was aborted. */
class CaptureRequestState(@JvmField var aborted: Boolean)
