package video

import completer.FutureCompleter
import config.Extras
import config.VideoStreamHolder
import java.util.concurrent.atomic.AtomicBoolean

/** Waits for the capture tagged with [completer]'s hash, then completes it and stops listening. */
class PendingTask(
    private val cancelled: AtomicBoolean,
    private val completer: FutureCompleter,
    private val holder: VideoStreamHolder,
) {
    fun onCaptureCompleted(tags: Extras) {
        if (!cancelled.get() && tags.values["androidx.camera.video.VideoCapture.streamUpdate"] == completer.hashCode()) {
            completer.set(null)
            holder.session.listeners.remove(this)
        }
    }
}
