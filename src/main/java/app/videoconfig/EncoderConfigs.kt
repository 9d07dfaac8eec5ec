/*
 * Holds an encoder's media type, frame size and bitrate; from copies these four values straight
 * out of video settings without checking them.
 */
package app.videoconfig

import app.camera.VideoSettings

/** The encoder configuration for one video entry. */
class EncoderConfigs(
    @JvmField val mediaType: String?,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val bitrate: Int
) {
    companion object {
        @JvmStatic
        fun from(settings: VideoSettings): EncoderConfigs =
            EncoderConfigs(settings.mediaType, settings.width, settings.height, settings.bitrate)
    }
}
