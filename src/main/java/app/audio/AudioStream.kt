/*
 * Holds an AudioRecord together with its start and release flags and the recording callback parts
 * attached to it.
 */
package app.audio

import android.media.AudioManager
import android.media.AudioRecord
import app.recorder.AudioCallback
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** An audio stream over [audioRecord], with the callback told of it on [callbackExecutor]. */
class AudioStream(@JvmField val audioRecord: AudioRecord) {
    @JvmField
    val started = AtomicBoolean()

    @JvmField
    val released = AtomicBoolean()

    @JvmField
    var callback: AudioCallback? = null

    @JvmField
    var callbackExecutor: Executor? = null

    @JvmField
    var recordingCallback: AudioManager.AudioRecordingCallback? = null

    /**
     * Throws IllegalStateException with this message once released has been set.
     */
    fun checkNotReleased() {
        check(!released.get()) { "AudioStream has been released." }
    }
}
