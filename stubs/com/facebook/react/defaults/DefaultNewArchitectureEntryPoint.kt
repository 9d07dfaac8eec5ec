// Stand-in for React Native's new-architecture entry point: records the load; loads no native code.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    var loaded = false
        private set

    @JvmStatic
    fun load() {
        loaded = true
    }
}
