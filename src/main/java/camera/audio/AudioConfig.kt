package camera.audio

/**
 * Resolved audio settings for a recording.
 */
data class AudioConfig(val audioSource: Int, val sampleRate: Int, val channelCount: Int, val audioFormat: Int)
