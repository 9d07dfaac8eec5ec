package app.session

/** A capture session and the [callback] fired when it is ready. */
class CaptureSession(@JvmField val callback: Callback) {
    fun interface Callback {
        fun fire()
    }
}
