package cameracore

/** Gives the callback results are delivered to. */
interface ConfigSource {
    fun getResultCallback(): app.dispatch2.ResultCallback
}

/** A camera event callback. */
open class CameraCallback

/** A close waiting on a record's disposal. */
class PendingClose {
    @JvmField
    var finished = false

    fun finish() {
        finished = true
    }
}

fun interface StateObserver {
    fun onUpdate(update: StateUpdate)
}

/** A change of a camera's state. */
class StateUpdate(@JvmField val state: Any?)

/** A session bound to a surface request: [value] the session, [callback] its completer, [attachment] the request. */
class SurfaceBinding(@JvmField val value: Any?, @JvmField val callback: Any?, @JvmField val attachment: Any?)

/** A use case as a camera session tracks it. */
class UseCaseEntry(@JvmField var active: Boolean, @JvmField val attached: Boolean)
