package app.common

import app.video.VideoEncoderInfo
import app.videoconfig.EncoderConfigs

/** Finds the video encoder that can take [config], or null when the device has none. */
fun interface EncoderFinder {
    fun apply(config: EncoderConfigs): VideoEncoderInfo?
}
