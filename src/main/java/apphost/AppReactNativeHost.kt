package apphost

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

/**
 * The app's ReactNativeHost: holds the package list that MainApplication hands to the host.
 */
class AppReactNativeHost(application: Application) : ReactNativeHost(application) {
    private val packages = ArrayList<ReactPackage>()

    override fun getPackages(): List<ReactPackage> = packages
}
