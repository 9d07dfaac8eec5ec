/*
 * Keeps one quality's profile values; as a data class, two profiles with equal numbers and equal
 * list contents compare equal.
 */
package app.camera

/** A [VideoProfile] holding copies of the lists it is made from. */
data class ImmutableVideoProfile(
    private val duration: Int,
    private val format: Int,
    private val audio: List<*>,
    private val video: List<VideoSettings>
) : VideoProfile {
    override fun durationSeconds(): Int = duration

    override fun fileFormat(): Int = format

    override fun audioSettings(): List<*> = audio

    override fun videoSettings(): List<VideoSettings> = video

    companion object {
        /**
         * toList makes new lists, so if the caller later adds a third entry to a two-entry
         * settings list, this profile still has two.
         */
        @JvmStatic
        fun create(durationSeconds: Int, fileFormat: Int, audioSettings: List<*>, videoSettings: List<VideoSettings>): VideoProfile =
            ImmutableVideoProfile(durationSeconds, fileFormat, audioSettings.toList(), videoSettings.toList())
    }
}
