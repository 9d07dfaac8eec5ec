package app.camera

/** Gives the encoder profiles of each video quality a camera supports. */
interface EncoderProfilesProvider {
    fun isSupported(quality: Int): Boolean

    fun getEncoderProfiles(quality: Int): VideoProfile?
}
