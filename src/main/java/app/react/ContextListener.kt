package app.react

import com.facebook.react.bridge.BridgeReactContext

/** Told when a React context is ready. */
fun interface ContextListener {
    fun onContextReady(context: BridgeReactContext)
}
