// Stand-in for React Native's ThemedReactContext: a context wrapper for a React view tree, with its surface id.
package com.facebook.react.uimanager

import android.content.Context
import android.content.ContextWrapper

open class T_2(base: Context) : ContextWrapper(base) {
    @JvmField
    var surfaceId = -1
}
