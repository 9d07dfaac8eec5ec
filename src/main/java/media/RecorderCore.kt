package media

import android.view.Surface
import processing.EncoderSessionInfo
import video.EncoderHandle
import java.util.concurrent.Future

/**
 * A video recorder's state: its encoder, the pending release of that encoder, the session waiting
 * to start, the input surface and the stream state last published.
 */
class RecorderCore {
    @JvmField
    var releaseFuture: Future<*>? = null
    @JvmField
    var videoEncoder: EncoderHandle? = null
    @JvmField
    var pendingSession: EncoderSessionInfo? = null
    @JvmField
    var surface: Surface? = null
    @JvmField
    var recording = false
    @JvmField
    var publishedState = STREAM_INACTIVE

    fun resetSurface(surface: Surface?) {
        this.surface = surface
    }

    fun streamState(): Int = if (recording) STREAM_ACTIVE else STREAM_INACTIVE

    fun applyState(state: Int) {
        publishedState = state
    }

    companion object {
        const val STREAM_INACTIVE = 0
        const val STREAM_ACTIVE = 1

        @JvmStatic
        fun releaseEncoder(encoder: EncoderHandle) {
            encoder.release()
        }
    }
}
