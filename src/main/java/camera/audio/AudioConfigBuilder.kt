/*
 * Gathers audio settings one field at a time before producing an immutable AudioConfig.
 */
package camera.audio

/**
 * Builds an [AudioConfig]; -1 marks a value not yet set.
 */
class AudioConfigBuilder {
    @JvmField var audioSource = -1
    @JvmField var sampleRate = -1
    @JvmField var channelCount = -1
    @JvmField var audioFormat = -1

    fun build(): AudioConfig {
        // Any field left at -1 makes build throw IllegalStateException, so no partial AudioConfig
        // is created.
        check(audioSource != -1 && sampleRate != -1 && channelCount != -1 && audioFormat != -1) {
            "Missing required audio settings"
        }
        return AudioConfig(audioSource, sampleRate, channelCount, audioFormat)
    }
}
