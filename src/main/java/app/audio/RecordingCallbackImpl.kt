package app.audio

import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import android.annotation.TargetApi

/** Tells the stream's callback, on its executor, whether the system silenced the stream's recording. */
@TargetApi(Build.VERSION_CODES.Q)
class RecordingCallbackImpl(private val stream: AudioStream) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>) {
        val config = configs.firstOrNull { it.clientAudioSessionId == stream.audioRecord.audioSessionId } ?: return
        val callback = stream.callback ?: return
        stream.callbackExecutor?.execute { callback.onSilenced(config.isClientSilenced) }
    }
}
