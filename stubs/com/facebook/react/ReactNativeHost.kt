// Stand-in for React Native's ReactNativeHost: the application and its package list.
package com.facebook.react

import android.app.Application

abstract class ReactNativeHost(@JvmField val application: Application) {
    abstract fun getPackages(): List<ReactPackage>
}
