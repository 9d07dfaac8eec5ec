package bridge

import com.facebook.react.bridge.ReactInstanceManagerInspectorTarget

/** The React instance manager's debugger side: its inspector target, null while no debugger is set up. */
class InstanceManager {
    @JvmField
    var inspectorTarget: ReactInstanceManagerInspectorTarget? = null
}
