// Stand-in for React Native's JSC runtime; no engine.
package com.facebook.react.runtime

import com.facebook.jni.HybridData

open class JSCInstance : JSRuntimeFactory {
    companion object {
        /** A new native-peer handle; no JSC is loaded. */
        @JvmStatic
        fun initHybrid(): HybridData = HybridData()
    }
}
