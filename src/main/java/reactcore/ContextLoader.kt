package reactcore

import android.content.Context
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.ReactContext

/** Creates the React context on a background thread and sets it up; [pendingInit] is a creation waiting its turn. */
open class ContextLoader(@JvmField val appContext: Context, @JvmField val exceptionHandler: JSExceptionHandler) {
    @JvmField
    var busy = false

    @JvmField
    var creating = false

    @JvmField
    var pendingInit: Any? = null

    @JvmField
    var currentContext: ReactContext? = null

    open fun createContext(executor: JavaScriptExecutor, bundle: JSBundleLoader): ReactContext =
        BridgeReactContext(appContext).also { it.executor = executor; it.bundle = bundle }

    open fun setupContext(context: BridgeReactContext) {
        currentContext = context
        creating = false
    }
}
