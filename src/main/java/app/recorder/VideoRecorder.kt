package app.recorder

import app.camera.SurfaceRequestInfo
import app.dispatch2.TaskRunnable
import app.dispatch2.TimebaseInfo
import app.executor.SerialExecutor
import app.session.EncoderSession
import java.util.concurrent.Executor

/**
 * A video recorder: the surface request it serves, its encoder session, and the encoder that
 * [encoderProvider] makes from a [VideoSpecConfig].
 */
class VideoRecorder(
    @JvmField val encoderProvider: (VideoSpecConfig) -> Any?,
    @JvmField val executor: Executor,
    @JvmField val mediaSpec: Any?,
    @JvmField val videoProfile: Any?,
) {
    @JvmField
    val serialExecutor = SerialExecutor(executor)

    @JvmField
    var surfaceRequest: SurfaceRequestInfo? = null

    @JvmField
    var timebase: TimebaseInfo? = null

    @JvmField
    var encoderSession = EncoderSession(encoderProvider, serialExecutor, executor)

    @JvmField
    var persistentRecording = false

    @JvmField
    var videoEncoder: Any? = null

    @JvmField
    var setupError: Throwable? = null

    fun hasPersistentRecording(): Boolean = persistentRecording

    /** Configures an encoder session for the request, on the serial executor. */
    fun applySurfaceRequest(request: SurfaceRequestInfo?, timebase: TimebaseInfo?, force: Boolean) {
        serialExecutor.execute(TaskRunnable(SurfaceRequestHandler(this), request, timebase, 14))
    }

    companion object {
        @JvmStatic
        fun resolveConfig(mediaSpec: Any?): Any = VideoSpecConfig(mediaSpec)
    }
}
