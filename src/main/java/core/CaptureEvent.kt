package core

/** A capture result event handed on to a callback holder. */
class CaptureEvent

/** Told that a capture session was released. */
fun interface ReleaseCallback {
    fun onReleased()
}

/** Told the transform info of a preview surface. */
fun interface ResultListener {
    fun onInfoUpdate(info: TransformInfo)
}

/** How a preview frame is transformed; [yuvRequested] asks for YUV input. */
class TransformInfo(@JvmField val yuvRequested: Boolean)

/** A surface request and the [camera] it is for. */
class SurfaceHandle(@JvmField val camera: CameraHandle)

/** Holds the store an analytics repository writes to. */
class RepositoryHolder(@JvmField val store: Any?)
