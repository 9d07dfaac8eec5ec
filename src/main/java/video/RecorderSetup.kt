package video

/** A video setup for [recorder] with [request] and [config], retried until [closed]. */
class RecorderSetup(@JvmField val recorder: VideoRecorder, @JvmField val request: Any?, @JvmField val config: Any?) {
    @JvmField
    var closed = false

    @JvmField
    var retryCount = 0
}
