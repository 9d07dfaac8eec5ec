package camera.audio

import android.media.AudioFormat
import android.media.MediaRecorder

/**
 * The audio settings used when a specification gives none.
 */
object AudioDefaults {
    @JvmField
    val VALUES = AudioConfig(MediaRecorder.AudioSource.CAMCORDER, 44100, 1, AudioFormat.ENCODING_PCM_16BIT)
}
