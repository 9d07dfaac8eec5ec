package preview

import android.content.Context
import android.graphics.Rect
import android.util.Rational
import android.view.View
import android.widget.FrameLayout
import camera.CaptureCallback
import camera.PreviewCamera
import cameracore.TaggedTask
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/** The preview view: the renderer that shows the camera, its viewport and the view it adds. */
open class PreviewHost(context: Context, @JvmField val mode: Int) : FrameLayout(context) {
    @JvmField
    var cameraInfo: Any? = null

    @JvmField
    val viewport = Viewport()

    /** The latest transformation info from the camera. */
    @JvmField
    val transform = AtomicReference<Any?>()

    @JvmField
    val streamState = AtomicReference<Any?>(IDLE)

    @JvmField
    val activeObserver = AtomicReference<StreamStateObserver?>()

    @JvmField
    val contentView = View(context)

    @JvmField
    var renderer: PreviewRenderer = TextureViewRenderer(this, transform)

    class Viewport {
        @JvmField
        var aspectRatio: Rational? = null

        @JvmField
        var cropRect: Rect? = null
    }

    companion object {
        const val IDLE = "IDLE"

        const val COMPATIBLE = 1

        /** A texture view is needed for RGBA8888 output or in compatible mode. */
        @JvmStatic
        fun needsTextureView(request: CaptureCallback, mode: Int): Boolean = request.rgba8888Required || mode == COMPATIBLE
    }
}

/** Shows the camera's frames on a surface it provides to a request. */
abstract class PreviewRenderer(@JvmField val host: PreviewHost, @JvmField val transform: AtomicReference<Any?>) {
    @JvmField
    var request: CaptureCallback? = null

    @JvmField
    var onSurfaceReleased: TaggedTask? = null

    /** Serves [request]; [onReleased] runs once the camera lets the surface go. */
    open fun attachSurface(request: CaptureCallback, onReleased: TaggedTask) {
        this.request = request
        onSurfaceReleased = onReleased
    }
}

class SurfaceViewRenderer(host: PreviewHost, transform: AtomicReference<Any?>) : PreviewRenderer(host, transform)

class TextureViewRenderer(host: PreviewHost, transform: AtomicReference<Any?>) : PreviewRenderer(host, transform) {
    @JvmField
    var detached = true

    @JvmField
    var frameCompleter: AtomicReference<Any?>? = null
}

/** Follows the camera's state into the preview's stream state while [renderer] shows it. */
class StreamStateObserver(@JvmField val cameraInfo: Any?, @JvmField val streamState: AtomicReference<Any?>,
    @JvmField val renderer: PreviewRenderer) : Consumer<Any?> {
    override fun accept(state: Any?) {
        streamState.set(state)
    }
}

/** A use case's surface state: the request waiting for a surface, its value, and the request whose surface is in use. */
class SurfaceState {
    @JvmField
    var pendingRequest: Any? = null

    @JvmField
    var pendingValue: Any? = null

    @JvmField
    var binding: CaptureCallback? = null
}
