package events

import com.facebook.react.uimanager.V_2

/**
 * A pointer event sent to [viewTag], with the pointers' hit paths in [eventState].
 */
class PointerActionEvent(@JvmField val eventName: String, @JvmField val viewTag: Int, @JvmField val eventState: State) {
    /** The primary pointer and, per pointer id, the views under it from innermost out. */
    class State(@JvmField val primaryPointerId: Int?, @JvmField val hitPathByPointerId: Map<Int, List<V_2>>)
}
