// Stand-in for a shrunk Play services class: a camera image reader (frames fed by push()) that also owns a location listener holder.
package com.google.android.gms.internal.measurement

import android.view.Surface
import camera.FrameAvailableListener
import core.Frame
import java.util.concurrent.Executor

open class H1_2(private val width: Int, private val height: Int, private val format: Int, private val maxImages: Int) {
    /** The listener holder this reader's updates go to (the location role). */
    @JvmField
    var w: app.text.ListenerHolder? = null

    fun k(): app.text.ListenerHolder = w!!

    private val frames = ArrayDeque<Frame>()
    private var listener: FrameAvailableListener? = null
    private var executor: Executor? = null
    @JvmField
    var closed = false

    /** The newest frame; older ones are dropped. */
    fun c(): Frame? {
        val latest = frames.removeLastOrNull()
        frames.clear()
        return latest
    }

    /** The oldest frame. */
    fun r(): Frame? = frames.removeFirstOrNull()

    fun close() {
        closed = true
    }

    fun f(): Int = format

    fun g() {
        listener = null
        executor = null
    }

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    /** No surface: no camera draws into this reader. */
    fun getSurface(): Surface? = null

    fun o(): Int = maxImages

    fun p(listener: FrameAvailableListener, executor: Executor?) {
        this.listener = listener
        this.executor = executor
    }

    /** Queues a frame from the camera and tells the listener. */
    fun push(frame: Frame) {
        frames.addLast(frame)
        val current = listener ?: return
        (executor ?: Executor { it.run() }).execute { current.onFrameAvailable(this) }
    }
}
