/*
 * Starts the app's main activity under Robolectric and checks the native-loader setup, the
 * new-architecture entry point, and that the root view uses the application's React host. The
 * second test checks that the host is built once from the bundle asset, the app's package list and
 * a single registered component.
 */
package com.welteno

import com.facebook.react.ReactRootView
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launchStartsTheApplicationAndShowsTheRootView() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = activity.application as MainApplication
        // Launching is expected to initialise SoLoader with the merged mapping and zero init
        // flags.
        assertSame(OpenSourceMergedSoMapping, SoLoader.o)
        assertEquals(0, SoLoader.initFlags)
        assertTrue(DefaultNewArchitectureEntryPoint.loaded)
        // The content view's first child must be a ReactRootView bound to the same host the
        // application exposes.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertSame(app.reactHost, (root as ReactRootView).reactHost)
    }

    @Test
    fun reactHostIsBuiltOnceFromTheAppPackages() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val host = app.reactHost as ReactHostImpl
        // Repeated access returns the same instance, so the host is built only once.
        assertSame(host, app.reactHost)
        // The bundle is loaded from the "index.android.bundle" asset.
        assertEquals("assets://index.android.bundle", host.delegate.jsBundleLoader.sourceUrl)
        assertSame(app.reactNativeHost.getPackages(), host.delegate.reactPackages)
        // Only the "default" component is registered.
        assertEquals(listOf("default"), host.componentFactory.registered)
    }
}
