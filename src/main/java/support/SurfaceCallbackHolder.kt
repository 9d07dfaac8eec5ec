package support

/** Hands capture callbacks to a surface. */
fun interface SurfaceCallbackHolder {
    fun dispatch(callback: CaptureCallback)
}
