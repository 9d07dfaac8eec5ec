package app.preview

import android.util.Size
import android.view.SurfaceView
import app.camera.SurfaceRequestInfo
import app.dispatch2.MultiTask

/** A SurfaceView preview and the [callback] that serves surface requests from it. */
class SurfaceViewHost(@JvmField val surfaceView: SurfaceView) {
    @JvmField
    val callback = RequestCallback(this)

    /** The request being served, its size, and whether a surface was given to it. */
    class RequestCallback(@JvmField val owner: SurfaceViewHost) {
        @JvmField
        var surfaceRequest: SurfaceRequestInfo? = null

        @JvmField
        var listener: MultiTask? = null

        @JvmField
        var targetSize: Size? = null

        @JvmField
        var surfaceProvided = false

        @JvmField
        var cancelled = false

        /** Declines the previous request if it never got a surface. */
        fun prepare() {
            val previous = surfaceRequest
            if (previous != null && !surfaceProvided) {
                previous.decline()
            }
        }

        /** Gives the request the view's surface when it is ready. */
        fun tryProvideSurface(): Boolean {
            val request = surfaceRequest ?: return false
            val surface = owner.surfaceView.holder.surface
            if (surfaceProvided || surface == null || !surface.isValid) {
                return false
            }
            request.provide(surface)
            surfaceProvided = true
            return true
        }
    }
}
