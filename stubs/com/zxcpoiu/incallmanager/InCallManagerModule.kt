// Stand-in for the in-call manager React Native module: its proximity manager and the proximity state it was last told.
package com.zxcpoiu.incallmanager

import app.incall.InCallController
import com.facebook.react.bridge.ReactApplicationContext

class InCallManagerModule {
    @JvmField
    var proximityManager: InCallController? = null

    @JvmField
    var proximityNear = false

    fun onProximitySensorChangedState(isNear: Boolean) {
        proximityNear = isNear
    }

    companion object {
        /** Gives the module its proximity manager; a null module gets none. */
        @JvmStatic
        fun a(context: ReactApplicationContext, module: InCallManagerModule?) {
            if (module != null) {
                module.proximityManager = InCallController(context, module)
            }
        }
    }
}
