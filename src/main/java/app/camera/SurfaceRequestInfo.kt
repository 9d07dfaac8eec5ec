package app.camera

import android.util.Size
import android.view.Surface
import concurrent.PendingFuture

/** A request for a surface of [resolution]; serviced once a surface is provided or declined. */
class SurfaceRequestInfo(@JvmField val resolution: Size) {
    @JvmField
    val completer = PendingFuture()

    @JvmField
    var surface: Surface? = null

    @JvmField
    var declined = false

    fun isServiced(): Boolean = declined || surface != null

    /** willNotProvideSurface. */
    fun decline() {
        declined = true
    }

    fun provide(surface: Surface) {
        this.surface = surface
    }
}
