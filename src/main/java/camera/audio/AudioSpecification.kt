package camera.audio

import android.util.Range

/**
 * What a recording asks of audio; -1 and [UNSPECIFIED_RANGE] mean the value was not given.
 */
class AudioSpecification(
    @JvmField val source: Int,
    @JvmField val sourceFormat: Int,
    @JvmField val channelCount: Int,
    @JvmField val sampleRate: Range<Int>
) {
    companion object {
        @JvmField
        val UNSPECIFIED_RANGE = Range(0, 0)
    }
}
