package app.react

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.common.LifecycleState

/** The React host: its [lifecycleState] and current React context. */
class ReactHost(@JvmField var lifecycleState: LifecycleState, @JvmField var currentContext: BridgeReactContext?) {
    /** Resumes the current context when forced or not yet resumed, and marks the host resumed. */
    fun moveToResumed(force: Boolean) {
        if (force || lifecycleState != LifecycleState.RESUMED) {
            currentContext?.onHostResume()
        }
        lifecycleState = LifecycleState.RESUMED
    }
}
