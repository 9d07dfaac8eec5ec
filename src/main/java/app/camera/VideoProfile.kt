package app.camera

/** The encoder profiles of one video quality: container, audio and video entries. */
interface VideoProfile {
    fun durationSeconds(): Int

    fun fileFormat(): Int

    fun audioSettings(): List<*>

    fun videoSettings(): List<VideoSettings>
}
