package app.dispatch2

import app.recorder.SurfaceListener

/** Surface-update listeners, registered both in [config] and in [callbacks]. */
class SurfaceUpdateHost {
    @JvmField
    val config = Config()

    @JvmField
    val callbacks = ArrayList<SurfaceListener?>()

    class Config {
        @JvmField
        val listeners = ArrayList<Any?>()
    }
}
