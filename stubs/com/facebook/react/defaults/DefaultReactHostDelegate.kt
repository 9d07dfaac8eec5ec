// Stand-in for React Native's default host delegate: holds what the host is built from.
package com.facebook.react.defaults

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.runtime.JSRuntimeFactory

class DefaultReactHostDelegate(
    @JvmField val jsBundleLoader: JSBundleLoader,
    @JvmField val reactPackages: List<ReactPackage>,
    @JvmField val jsRuntimeFactory: JSRuntimeFactory,
    @JvmField val exceptionHandler: (Exception) -> Unit,
    @JvmField val turboModuleManagerDelegateBuilder: Any?,
)
