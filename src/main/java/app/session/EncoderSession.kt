package app.session

import app.camera.SurfaceRequestInfo
import app.concurrent.ListenableResult
import app.dispatch2.TimebaseInfo
import app.recorder.VideoSpecConfig
import concurrent.CompleterHolder
import java.util.concurrent.Executor

/**
 * One video encoder's session, in state code [state] (ordinal + 1): 1 not configured, 2
 * configuring, 5 released. [executor] is the sequential executor its callbacks run on.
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
    var encoder: Any? = null

    /** Makes the encoder for [config]; [completer] gets the encoder or the failure. */
    fun configure(request: SurfaceRequestInfo, timebase: TimebaseInfo, profile: Any?, config: VideoSpecConfig, completer: CompleterHolder) {
        try {
            encoder = encoderProvider(config)
            completer.set(encoder)
        } catch (e: Exception) {
            completer.setException(e)
        }
    }

    /** Ends the session: state released, release future done. */
    fun terminate() {
        state = 5
        releaseCompleter?.set(null)
    }
}
