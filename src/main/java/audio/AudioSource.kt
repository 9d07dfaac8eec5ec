package audio

/**
 * An audio source in raw state [state] (rank + 1: 1 configured, 2 started, 3 released),
 * capturing while [capturing].
 */
class AudioSource(@JvmField var state: Int) {
    @JvmField
    var capturing = false

    @JvmField
    var restartPending = false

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
}
