/*
 * Holds the state of one recording session. TaskRunnable kind 0 reads its pendingCallback, invokes
 * it with null and then clears it.
 */
package app.bridge

import app.camera.CaptureController
import app.executors.HandlerExecutor
import app.shared.ContextUtils
import app.state.TaggedState
import app.video.RecordingOutputOptions
import app.video.VideoRecorder
import com.facebook.react.uimanager.T_2

class RecordingSession {
    val recorder: Any
    val outputOptions: Any
    val appContext: Any

    constructor(context: T_2, recorder: VideoRecorder, outputOptions: RecordingOutputOptions) {
        this.recorder = recorder
        this.outputOptions = outputOptions
        this.appContext = ContextUtils.getApplicationContext(context)
    }

    /**
     * Stores the controller and executor in recorder and outputOptions, so readers must cast these
     * fields by which constructor built the object; appContext gets a new plain Any.
     */
    constructor(controller: CaptureController, executor: HandlerExecutor) {
        this.started = false
        this.stopped = false
        this.appContext = Any()
        this.helper = TaggedState()
        this.recorder = controller
        this.outputOptions = executor
    }

    var pendingCallback: Any? = null
    var started: Boolean = false
    var stopped: Boolean = false
    var helper: Any? = null
}
