// Stand-in for React Native's JSExceptionHandler interface.
package com.facebook.react.bridge

fun interface JSExceptionHandler {
    fun handleException(e: Exception)
}
