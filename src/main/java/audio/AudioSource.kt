package audio

import encoder.CameraSession
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A recording's audio source. [state] is the state's number: 1 configured, 2 started, 3 released
 * (util.OutputPrefixUtil.stateOf gives 0, 1, 2). Audio goes to [currentSession] while sending.
 */
class AudioSource(@JvmField val releaser: Releaser) {
    @JvmField
    var state = 1
    @JvmField
    var currentSession: CameraSession? = null
    @JvmField
    val stopFlag = StopFlag()
    /** The last buffer's loudness, 0 to 1. */
    @JvmField
    var amplitude = 0.0
    @JvmField
    var sending = true

    fun setSession(session: CameraSession?) {
        currentSession = session
    }

    /** Stops sending audio. */
    fun finish() {
        sending = false
    }

    fun transitionTo(state: Int) {
        this.state = state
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
