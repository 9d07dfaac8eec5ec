// Stand-in for React Native's Callback: a JS function called back with arguments.
package com.facebook.react.bridge

fun interface Callback {
    fun invoke(vararg args: Any?)
}
