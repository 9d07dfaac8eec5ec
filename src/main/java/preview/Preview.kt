package preview

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Rational
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import camera.CaptureCallback
import camera.PreviewCamera
import cameracore.TaggedTask
import compat.ContextHelper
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

/** Shows the camera's frames in its [view], whose surface it provides to a request. */
abstract class PreviewRenderer(@JvmField val host: PreviewHost, @JvmField val transform: AtomicReference<Any?>) {
    @JvmField
    var request: CaptureCallback? = null

    @JvmField
    var onSurfaceReleased: TaggedTask? = null

    abstract val view: View

    /** Serves [request]: puts [view] in the host; [onReleased] runs once the camera lets the surface go. */
    open fun attachSurface(request: CaptureCallback, onReleased: TaggedTask) {
        this.request = request
        onSurfaceReleased = onReleased
        if (view.parent !== host) {
            host.removeAllViews()
            host.addView(view)
        }
    }

    /** Hands [surface] to the waiting request; [release] and then the released task run when the camera lets it go. */
    protected fun provide(surface: Surface, release: Runnable) {
        val request = request!!
        val onReleased = onSurfaceReleased!!
        request.provide(surface, ContextHelper.getMainExecutor(host.context), Consumer {
            release.run()
            onReleased.accept(it)
        })
    }

    /** Whether a request waits for a surface. */
    protected fun waiting(): Boolean = request?.isServiced() == false
}

class SurfaceViewRenderer(host: PreviewHost, transform: AtomicReference<Any?>) : PreviewRenderer(host, transform), SurfaceHolder.Callback {
    override val view = SurfaceView(host.context).also { it.holder.addCallback(this) }

    override fun attachSurface(request: CaptureCallback, onReleased: TaggedTask) {
        super.attachSurface(request, onReleased)
        tryProvide(view.holder)
    }

    /** Provides the view's surface once it is valid. */
    private fun tryProvide(holder: SurfaceHolder) {
        val surface = holder.surface
        if (waiting() && surface != null && surface.isValid) provide(surface) {}
    }

    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = tryProvide(holder)

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}

class TextureViewRenderer(host: PreviewHost, transform: AtomicReference<Any?>) : PreviewRenderer(host, transform),
    TextureView.SurfaceTextureListener {
    @JvmField
    var detached = true

    @JvmField
    var frameCompleter: AtomicReference<Any?>? = null

    override val view = TextureView(host.context).also { it.surfaceTextureListener = this }

    override fun attachSurface(request: CaptureCallback, onReleased: TaggedTask) {
        super.attachSurface(request, onReleased)
        view.surfaceTexture?.let { tryProvide(it) }
    }

    /** Provides a surface on [texture]; the surface is released with the request's. */
    private fun tryProvide(texture: SurfaceTexture) {
        if (waiting()) Surface(texture).let { surface -> provide(surface) { surface.release() } }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) = tryProvide(texture)

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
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
