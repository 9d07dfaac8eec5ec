package app.video

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import app.common.EncoderFinder

/** Looks up the device's video encoders. */
object EncoderInfos {
    /** Finds the first encoder for the config's media type among the device's codecs. */
    @JvmField
    val finder = EncoderFinder { config ->
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .firstOrNull { it.isEncoder && it.supportedTypes.any { type -> type.equals(config.mediaType, ignoreCase = true) } }
            ?.let { CodecInfo(it.getCapabilitiesForType(config.mediaType).videoCapabilities) }
    }

    private class CodecInfo(private val capabilities: MediaCodecInfo.VideoCapabilities) : VideoEncoderInfo {
        override fun supportsSize(width: Int, height: Int): Boolean = capabilities.isSizeSupported(width, height)

        override fun bitrateRange(): android.util.Range<Int> = capabilities.bitrateRange
    }
}
