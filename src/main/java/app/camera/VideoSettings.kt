package app.camera

/**
 * One video encoder entry. Codec 5 is HEVC; hdrFormat 0 is SDR and 1 is HLG.
 */
data class VideoSettings(
    @JvmField val codec: Int,
    @JvmField val mediaType: String?,
    @JvmField val bitrate: Int,
    @JvmField val frameRate: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val profile: Int,
    @JvmField val bitDepth: Int,
    @JvmField val chromaSubsampling: Int,
    @JvmField val hdrFormat: Int
)
