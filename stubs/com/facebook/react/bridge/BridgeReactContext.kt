// Stand-in for React Native's bridge context: the executor and bundle it was created with; runs no JavaScript.
package com.facebook.react.bridge

import android.content.Context

open class BridgeReactContext(base: Context) : ReactApplicationContext(base) {
    @JvmField
    var executor: JavaScriptExecutor? = null

    @JvmField
    var bundle: JSBundleLoader? = null
}
