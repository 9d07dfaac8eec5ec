// Stand-in for React Native's JavaScriptExecutor: holds its native part.
package com.facebook.react.bridge

import com.facebook.jni.HybridData

abstract class JavaScriptExecutor(@JvmField val hybridData: HybridData)
