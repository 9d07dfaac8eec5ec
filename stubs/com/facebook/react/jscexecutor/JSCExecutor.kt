// Stand-in for React Native's JSC executor: no JavaScript engine runs; a() keeps the config as the native peer.
package com.facebook.react.jscexecutor

import com.facebook.jni.HybridData
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.WritableNativeMap

class JSCExecutor(hybridData: HybridData) : JavaScriptExecutor(hybridData) {
    companion object {
        @JvmStatic
        fun a(config: WritableNativeMap): HybridData = HybridData(config)
    }
}
