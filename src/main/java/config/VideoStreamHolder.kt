package config

import video.PendingTask
import java.util.concurrent.atomic.AtomicBoolean

/** A video stream and the capture [session] that feeds it. */
class VideoStreamHolder(@JvmField val session: StreamSession = StreamSession())

/** A capture session's [tags] and the stream-update [listeners] it tells of completed captures. */
class StreamSession {
    @JvmField
    val tags = Extras()

    @JvmField
    val listeners: MutableList<PendingTask> = ArrayList()

    fun addListener(task: PendingTask) {
        listeners.add(task)
    }
}

/** Kind 15: a stream update was cancelled: marks [cancelled] and stops [task] listening. */
class StreamRunnable(
    private val cancelled: AtomicBoolean,
    private val holder: VideoStreamHolder,
    private val task: PendingTask,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        cancelled.set(true)
        holder.session.listeners.remove(task)
    }
}
