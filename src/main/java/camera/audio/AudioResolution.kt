package camera.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.util.Range

/**
 * Turns an [AudioSpecification] into values the device can record with.
 */
object AudioResolution {
    private val COMMON_RATES = intArrayOf(8000, 11025, 16000, 22050, 44100, 48000)

    @JvmStatic
    fun resolveAudioSource(spec: AudioSpecification): Int =
        if (spec.source == -1) AudioDefaults.VALUES.audioSource else spec.source

    @JvmStatic
    fun resolveSourceFormat(spec: AudioSpecification): Int =
        if (spec.sourceFormat == -1) AudioDefaults.VALUES.audioFormat else spec.sourceFormat

    /**
     * The preferred rate when the device records at it, else the supported common rate in
     * range nearest to it, else 44100 Hz.
     */
    @JvmStatic
    fun resolveSampleRate(range: Range<*>, channelCount: Int, audioFormat: Int, preferred: Int): Int {
        val channelMask = if (channelCount == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
        val inRange = COMMON_RATES.filter { (range as Range<Int>).contains(it) }.sortedBy { Math.abs(it - preferred) }
        return (listOf(preferred) + inRange).firstOrNull { AudioRecord.getMinBufferSize(it, channelMask, audioFormat) > 0 }
            ?: AudioDefaults.VALUES.sampleRate
    }
}
