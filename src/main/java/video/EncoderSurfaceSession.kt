package video

import android.view.Surface
import camera2.SurfaceResult
import java.util.concurrent.Executor
import java.util.function.Consumer

/** The same session as [EncoderSurfaceSession], under the name the preview code imports. */
typealias EncoderSession = EncoderSurfaceSession

/**
 * A video encoder's session with the camera: [state] (0 not initialised, 1 initialising, 2 pending
 * release, 3 ready, 4 released), the input [surface] it gave and the encoder it yields as [result].
 */
class EncoderSurfaceSession(@JvmField val executor: Executor?, @JvmField val result: SurfaceResult?) {
    @JvmField
    var state = 0

    @JvmField
    var surface: Surface? = null

    @JvmField
    var listener: Consumer<Surface>? = null

    @JvmField
    var listenerExecutor: Executor? = null

    fun close() {
        state = 4
    }

    /** Ends the session at once and lets the input surface go. */
    fun terminate() {
        close()
        surface?.release()
        surface = null
    }
}

/** A session's callback picked by [tag]; 2: the camera is done with a surface, so the session ends or the stale surface is released. */
class SessionCallback(@JvmField val tag: Int, @JvmField val session: EncoderSurfaceSession) : Consumer<Any?> {
    override fun accept(result: Any?) {
        if (result === session.surface) session.terminate() else (result as Surface).release()
    }
}
