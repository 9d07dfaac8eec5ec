package app.audio

import app.executor.SerialExecutor

/** An audio source in state code [state] (ordinal + 1) and the callback it reports to. */
class AudioSource(@JvmField var state: Int) {
    @JvmField
    var callbackExecutor: SerialExecutor? = null

    @JvmField
    var callback: Any? = null
}
