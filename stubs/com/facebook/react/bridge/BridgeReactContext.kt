// Stand-in for React Native's bridge React context: a context told when its host resumes.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

open class BridgeReactContext(base: Context) : ContextWrapper(base) {
    @JvmField
    var resumed = false

    fun onHostResume() {
        resumed = true
    }
}
