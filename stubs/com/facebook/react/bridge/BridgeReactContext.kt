// Stand-in for React Native's bridge React context: told when its host resumes; keeps the executor and bundle it was created with, runs no JavaScript.
package com.facebook.react.bridge

import android.content.Context

open class BridgeReactContext(base: Context) : ReactContext(base) {
    @JvmField
    var resumed = false

    @JvmField
    var executor: JavaScriptExecutor? = null

    @JvmField
    var bundle: JSBundleLoader? = null

    fun onHostResume() {
        resumed = true
    }
}
