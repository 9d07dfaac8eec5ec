// Stand-in for React Native's JavaScriptExecutorFactory interface.
package com.facebook.react.bridge

interface JavaScriptExecutorFactory {
    fun create(): JavaScriptExecutor

    fun startSamplingProfiler()

    fun stopSamplingProfiler(filename: String)
}
