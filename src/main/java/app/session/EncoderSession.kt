package app.session

import android.view.Surface
import app.camera.SurfaceRequestInfo
import app.concurrent.ListenableResult
import app.dispatch2.TimebaseInfo
import app.recorder.VideoSpecConfig
import concurrent.CompleterHolder
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * One video encoder's session with the camera, in state code [state] (ordinal + 1): 1 not
 * initialised, 2 initialising, 3 pending release, 4 ready, 5 released. [executor] is the sequential
 * executor its callbacks run on; the encoder it makes is [result], its input [surface].
 */
class EncoderSession(
    private val encoderProvider: (VideoSpecConfig) -> Any?,
    @JvmField val executor: Executor,
    @JvmField val ioExecutor: Executor,
) {
    @JvmField
    var state = 1

    @JvmField
    var surfaceRequest: SurfaceRequestInfo? = null

    @JvmField
    var readyFuture: ListenableResult? = null

    @JvmField
    var releaseFuture: ListenableResult? = null

    @JvmField
    var readyCompleter: CompleterHolder? = null

    @JvmField
    var releaseCompleter: CompleterHolder? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var surface: Surface? = null

    @JvmField
    var listener: Consumer<Surface>? = null

    @JvmField
    var listenerExecutor: Executor? = null

    /** Makes the encoder for [config]; [completer] gets the encoder or the failure. */
    fun configure(request: SurfaceRequestInfo, timebase: TimebaseInfo, profile: Any?, config: VideoSpecConfig, completer: CompleterHolder) {
        try {
            result = encoderProvider(config)
            completer.set(result)
        } catch (e: Exception) {
            completer.setException(e)
        }
    }

    /** Closes the session: state released. */
    fun close() {
        state = 5
    }

    /** Ends the session at once: state released, input surface let go, release future done. */
    fun terminate() {
        close()
        surface?.release()
        surface = null
        releaseCompleter?.set(null)
    }
}
