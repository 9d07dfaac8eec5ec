package app.texture

import android.graphics.SurfaceTexture

/** Listens to [host]'s texture view. */
class TextureListener(@JvmField val host: Host) {
    /** The texture view's host; [detachedTexture] is a texture kept after its view detached. */
    class Host {
        @JvmField
        var detachedTexture: SurfaceTexture? = null
    }
}
