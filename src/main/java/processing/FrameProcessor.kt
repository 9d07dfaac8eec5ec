package processing

import completer.FutureCompleter
import gl.InputFormat
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

/** The GL node that draws camera frames through [renderer]; [snapshots] waits for the next frame. */
class FrameProcessor(@JvmField val renderer: GlRenderer) {
    @JvmField
    val snapshots: MutableList<SnapshotRequest> = ArrayList()
}

/** Draws frames on [glThread]; [program] is the shader program for [inputFormat]. */
class GlRenderer(@JvmField val glThread: Thread) {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    var inputFormat = InputFormat.DEFAULT

    @JvmField
    var program: Any? = null

    /** Replaces [old] with a program for the current input format. */
    fun updateProgram(old: Any?) {
        program = "program:$inputFormat"
    }
}

/** A JPEG snapshot of [node]'s next frame at [quality] and [rotation]; [future] gets the bytes. */
class SnapshotRequest(@JvmField val node: FrameProcessor, @JvmField val quality: Int, @JvmField val rotation: Int) {
    @JvmField
    val future = CompletableFuture<Any?>()
}

/** Kind 4: hands the surface result to [completer]. */
class ScreenProcessor(@JvmField val kind: Int, private val completer: FutureCompleter) : Consumer<Any?> {
    override fun accept(result: Any?) {
        completer.set(result)
    }
}
