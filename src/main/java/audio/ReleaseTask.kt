package audio

/** Kind 3 closes the audio resource of a source's releaser. */
class ReleaseTask(@JvmField val releaser: AudioSource.Releaser, @JvmField val kind: Int) : Runnable {
    override fun run() {
        releaser.resource?.close()
    }
}
