/*
 * Sets up the application for React Native. onCreate registers the merged library mapping with
 * SoLoader, initializes it, loads the new-architecture entry point and stores the application as
 * context for the app and for Notifee. The reactHost getter builds a ReactHostImpl on first use
 * from the asset bundle, the Hermes runtime, the host's packages and an exception handler, and
 * keeps it in ReactHostHolder so later reads return that same instance.
 */
package com.welteno

import apphost.AppReactNativeHost
import handlers.ExceptionHandler
import app.core.support.ServiceHolder
import android.app.Application
import app.notifee.core.Notifee
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.JSCInstance
import com.facebook.react.runtime.JSRuntimeFactory
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import java.io.IOException
import reacthost.ReactHostHolder
import runtime.AppContext

class MainApplication : Application(), ReactApplication {

  /**
   * Created with this application; its packages feed the ReactHost delegate below.
   */
  override val reactNativeHost: AppReactNativeHost = AppReactNativeHost(this)

  // The host is built once and shared afterwards.
  override val reactHost: ReactHost
    get() {
      val context = applicationContext
      val host = reactNativeHost
      if (host == null) {
        throw IllegalArgumentException(
            "You can call getDefaultReactHost only with instances of DefaultReactNativeHost")
      }
      // Hermes is enabled, so the JSC branch is never taken.
      val hermesEnabled: Boolean? = true
      val jsRuntimeFactory: JSRuntimeFactory =
          if (hermesEnabled == false) JSCInstance() else HermesInstance()
      val packages = host.getPackages()
      // The list is empty, so the loop below adds nothing to providerHolder.
      val cxxReactPackageProviders = emptyList<Function1<Any?, Any?>>()
      val exceptionHandler = ExceptionHandler(17)
      if (ReactHostHolder.reactHost == null) {
        val jsBundleLoader =
            JSBundleLoader.createAssetLoader(context, "assets://".plus("index.android.bundle"), true)
        val providerHolder = ServiceHolder(24)
        for (provider in cxxReactPackageProviders) {
          (providerHolder.items as ArrayList<Any?>).add(kotlin.jvm.internal.a_2(4, provider))
        }
        val delegate =
            DefaultReactHostDelegate(
                jsBundleLoader, packages, jsRuntimeFactory, exceptionHandler, providerHolder)
        val componentFactory = ComponentFactory()
        // The factory is registered with the default components before ReactHostImpl receives it.
        DefaultComponentsRegistry.register(componentFactory)
        ReactHostHolder.reactHost =
            ReactHostImpl(context, delegate, componentFactory, true, false)
      }
      return ReactHostHolder.reactHost as ReactHost
    }

  override fun onCreate() {
    super.onCreate()
    try {
      // Registers the merged library mapping before native code is loaded.
      synchronized(SoLoader::class.java) {
        SoLoader.o = OpenSourceMergedSoMapping
      }
      SoLoader.init(this, 0)
    } catch (e: IOException) {
      // An IOException from SoLoader setup is rethrown unchecked, so startup stops instead of
      // continuing without native libraries.
      throw RuntimeException(e)
    }
    // Runs only after SoLoader.init has succeeded.
    DefaultNewArchitectureEntryPoint.load()
    // Notifee's roles read the application context.
    AppContext.context = this
    Notifee.context = this
  }
}
