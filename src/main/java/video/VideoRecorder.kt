package video

import concurrent.PendingFuture
import java.util.concurrent.Executor

/** A recorder working on [executor]; [readyFuture] ends once it is ready for a setup. */
class VideoRecorder(@JvmField val executor: Executor) {
    private val ready = PendingFuture()

    @JvmField
    var refreshes = 0

    @JvmField
    var lastSetup: Pair<Any?, Any?>? = null

    fun readyFuture(): PendingFuture = ready

    fun markReady() {
        ready.complete(null)
    }

    /** Reads its stream state again. */
    fun refresh() {
        refreshes++
    }

    fun setupVideo(request: Any?, config: Any?) {
        lastSetup = request to config
    }
}
