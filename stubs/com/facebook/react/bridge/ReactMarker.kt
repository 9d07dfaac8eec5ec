// Stand-in for React Native's ReactMarker: keeps the markers logged, in order.
package com.facebook.react.bridge

object ReactMarker {
    @JvmField
    val logged: MutableList<ReactMarkerConstants> = java.util.Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun logMarker(marker: ReactMarkerConstants) {
        logged.add(marker)
    }
}

enum class ReactMarkerConstants { REACT_CONTEXT_THREAD_END, VM_INIT, PRE_SETUP_REACT_CONTEXT_START }
