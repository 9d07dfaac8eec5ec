package mapping

import listeners.ListenerPayload

fun interface Dispatcher {
    fun dispatch(payload: ListenerPayload, code: Int)
}

/** A map's event state: [holder] has the pending flag v, the latest payload box w and the dispatcher x. */
class MapSession(@JvmField val holder: State) {
    class State(@JvmField var v: Boolean, @JvmField var w: Any?, @JvmField var x: Any?)
}
