// Stand-in for React Native's ReactContext: the context JS modules run in, with its native-modules queue.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import java.util.concurrent.Executor

open class ReactContext(base: Context) : ContextWrapper(base) {
    /** Runs work queued for the native-modules thread; the calling thread by default. */
    @JvmField
    var nativeModulesQueue = Executor { it.run() }

    fun runOnNativeModulesQueueThread(runnable: Runnable) {
        nativeModulesQueue.execute(runnable)
    }
}
