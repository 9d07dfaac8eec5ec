package app.dispatch2

import video.RecorderSetup

/** Kind 14: sets up the video of [setup]'s recorder again with [request] and [config]. */
class IndexedTask(private val setup: RecorderSetup, private val request: Any?, private val config: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) {
            setup.recorder.setupVideo(request, config)
        }
    }
}
