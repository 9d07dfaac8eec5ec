package audio

import app.executor.SerialExecutor
import encoder.CameraSession
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An audio source in raw state [state] (rank + 1: 1 configured, 2 started, 3 released),
 * capturing while [capturing]; audio goes to [currentSession], and [releaser] frees the stream.
 */
class AudioSource(@JvmField var state: Int) {
    @JvmField
    var capturing = false

    @JvmField
    var restartPending = false

    @JvmField
    var currentSession: CameraSession? = null

    @JvmField
    val stopFlag = StopFlag()

    /** The last buffer's loudness, 0 to 1. */
    @JvmField
    var amplitude = 0.0

    /** Where and to whom the source reports; set only while configured. */
    @JvmField
    var callbackExecutor: SerialExecutor? = null

    @JvmField
    var callback: Any? = null

    lateinit var releaser: Releaser

    constructor(releaser: Releaser) : this(1) {
        this.releaser = releaser
    }

    fun updateState(state: Int) {
        this.state = state
    }

    fun stopCapture() {
        capturing = false
    }

    /** Starts capturing again; no restart is then pending. */
    fun restart() {
        capturing = true
        restartPending = false
    }

    fun setSession(session: CameraSession?) {
        currentSession = session
    }

    class StopFlag {
        @JvmField
        val stopped = AtomicBoolean()
    }

    /** Releases [resource] once, on [executor]. */
    class Releaser(@JvmField val executor: Executor, @JvmField val resource: AutoCloseable?) {
        @JvmField
        val released = AtomicBoolean()
    }
}
