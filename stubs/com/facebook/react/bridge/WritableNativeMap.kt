// Stand-in for React Native's WritableNativeMap: a plain map in place of the native one.
package com.facebook.react.bridge

class WritableNativeMap {
    @JvmField
    val values = HashMap<String, Any?>()

    fun putString(key: String, value: String?) {
        values[key] = value
    }
}
