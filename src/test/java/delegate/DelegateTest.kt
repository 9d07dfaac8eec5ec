/*
 * Delegate selects a different target or role depending on the constructor arguments, and each
 * test builds one for a single role and checks what it does. Both singletons are reset before
 * every test so that getInstance rebuilds them from that test's preferences. Some tests change
 * global state, such as SDK_INT, the security handler registry or package metadata, and restore it
 * in finally blocks where the test does so.
 */
package delegate

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Range
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.*
import androidx.core.view.B_2
import androidx.fragment.app.*
import camera.audio.*
import camera.config.*
import camera.sharing.SharedStream
import camera.target.TargetSettings
import com.facebook.react.runtime.*
import com.facebook.react.uimanager.V_2
import events.PointerActionEvent
import http.HttpResponse
import http.connection.HttpCall
import layout.*
import measurement.*
import menu.MenuModel
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import pdf.*
import pdf.security.SecurityHandlers
import state.*
import storage.*
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class DelegateTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val got = ArrayList<Any?>()
    /**
     * The preference file the sign-in role reads its stored account from and clears.
     */
    private val signIn = ctx.getSharedPreferences("com.google.android.gms.signin", 0)

    @Before
    fun reset() {
        Delegate.instance = null
        SignInStorage.instance = null
    }

    /**
     * Builds a delegate whose dictionary holds only a FILTER entry.
     */
    private fun pdf(filter: Any?) = Delegate(PdfDictionary(mapOf(PdfName.FILTER to filter)))

    @Test
    fun plainKinds() {
        // Integer kinds choose the target: 22 with a context wraps it, 13 gives a ValueHolder of
        // kind 18, 25 gives an 8-byte buffer, 1 gives a LinkedHashSet, and no arguments give null.
        assertSame(ctx, (Delegate(ctx, 22).target as com.rnmaps.maps.a_2).context)
        assertEquals(18, (Delegate(13).target as ValueHolder).kind)
        assertEquals(8, (Delegate(25).target as ByteBuffer).capacity())
        assertTrue(Delegate(1).target is LinkedHashSet<*>)
        assertNull(Delegate().target)
        // Reflection wraps the constructor's NullPointerException for a null source in an
        // InvocationTargetException.
        assertTrue(assertThrows(InvocationTargetException::class.java) {
            Delegate::class.java.getConstructor(source.DataSource::class.java).newInstance(null)
        }.cause is NullPointerException)
    }

    @Test
    fun signInRoleSingletonAndClear() {
        signIn.edit().putString("defaultGoogleSignInAccount", "7").putString("googleSignInOptions:7", "{").commit()
        // Kind 0 with a context returns the sign-in storage singleton.
        assertSame(SignInStorage.getInstance(ctx), Delegate(ctx, 0).target)
        assertSame(Delegate.getInstance(ctx), Delegate.getInstance(ctx))
        Delegate.getInstance(ctx).clearPreferences()
        // Clearing removes every stored key, including the account id and the options entry.
        assertTrue(signIn.all.isEmpty())
    }

    @Test
    fun preferenceStoreEncryptedUnlessMetaDataOff() {
        keystore.AndroidKeyStoreStandIn.install()
        (Delegate(ctx, "prefs").target as EncryptedPreferenceStore).putString("k", "v")
        val stored = ctx.getSharedPreferences("prefs", 0).all
        // The value reads back as "v", but neither the key nor the value appears in plain form
        // among the three stored entries.
        assertEquals(listOf("v", false, 3), listOf((Delegate(ctx, "prefs").target as EncryptedPreferenceStore).getString("k"), "v" in stored.values || "k" in stored, stored.size))
        // With the metadata flag set to false, the next store is built as a plain, unencrypted
        // store.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).applicationInfo!!.metaData =
            Bundle().apply { putBoolean("cashfree_pg_core_encrypt_pref_enabled", false) }
        val plain = Delegate(ctx, "plain").target as SharedPreferenceStore
        plain.putString("k", "v")
        assertEquals(listOf("v", false), listOf(plain.preferences.getString("k", null), plain is EncryptedPreferenceStore))
    }

    @Test
    fun viewControllerByApiLevel() {
        val view = View(ctx)
        // At the default SDK level the view is wrapped in B_2, and at SDK 29 in a_2.
        assertSame(view, (Delegate(view).target as B_2).v)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            assertSame(view, (Delegate(view).target as com.rnmaps.maps.a_2).view)
        } finally {
            // Restores SDK_INT to 35, the level the other tests run at.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun streamSharingSettings() {
        val settings = MutableSettings()
        val builder = Delegate(settings)
        // Building with mutable settings sets the capture type to stream sharing and a target name
        // of the class name plus "-" and a suffix.
        assertEquals(CaptureType.STREAM_SHARING, settings.retrieveOption(UseCaseSettings.CAPTURE_TYPE))
        val name = settings.retrieveOption(TargetSettings.TARGET_NAME) as String
        assertTrue(name.startsWith(SharedStream::class.java.canonicalName + "-"))
        assertSame(settings, Delegate(settings).getMutableSettings())
        val built = builder.getUseCaseSettings().settings
        assertEquals(name, Delegate(built).getSettings().retrieveOption(TargetSettings.TARGET_NAME))
        settings.insertOption(TargetSettings.TARGET_CLASS, String::class.java)
        // Once TARGET_CLASS holds a class other than the one the settings expect, the constructor
        // rejects the settings.
        assertThrows(IllegalArgumentException::class.java) { Delegate(settings) }
    }

    @Test
    fun securityHandlerLookup() {
        val handlers = SecurityHandlers.INSTANCE.handlers
        // A "Standard" name filter is accepted even before any handler is registered.
        pdf(PdfName("Standard"))
        handlers["Standard"] = StringBuilder::class.java
        handlers["Odd"] = Int::class.java
        try {
            // A string filter where a name is expected throws ClassCastException, and a registered
            // class that cannot serve as a handler throws RuntimeException.
            assertThrows(ClassCastException::class.java) { pdf(PdfString("Standard")) }
            assertThrows(RuntimeException::class.java) { pdf(PdfName("Odd")) }
        } finally {
            // Clearing the registry keeps these registrations from reaching other tests.
            handlers.clear()
        }
        assertEquals(listOf("No security handler for filter Foo", "No security handler for filter null"),
            listOf(PdfName("Foo"), 5).map { assertThrows(IOException::class.java) { pdf(it).throwNoSecurityHandler() }.message })
    }

    @Test
    fun clearListenerEmptiesHeldValue() {
        val value = MutableValue("listener")
        Delegate(ValueHolder(0).apply { this.value = value }).clearListener()
        // clearListener sets the held value to null.
        assertNull(value.getValue())
    }

    @Test
    fun pointerEventMatching() {
        val state = PointerActionEvent.State(1, mapOf(1 to listOf(V_2(4), V_2(9))))
        val down = Delegate(PointerActionEvent("topPointerDown", 4, state))
        // A pointer-down event matches any id listed for its pointer in the state, here 4 and 9,
        // but only under its own type.
        assertTrue(down.matches(9, "topPointerDown") && !down.matches(5, "topPointerDown") && !down.matches(4, "topClick"))
        val click = Delegate(PointerActionEvent("topClick", 4, state))
        // A click matches only its own id.
        assertTrue(click.matches(4, "topClick") && !click.matches(9, "topClick"))
    }

    @Test
    fun listBounds() {
        val list = FrameLayout(ctx)
        list.setPadding(0, 8, 0, 20)
        list.layout(0, 0, 100, 500)
        val child = View(ctx)
        list.addView(child)
        child.layoutParams = ItemLayoutParams(10, 10).apply { topMargin = 6; bottomMargin = 8; decorInsets.set(0, 2, 0, 4) }
        child.layout(0, 50, 10, 100)
        val bounds = Delegate(ListLayoutManager(list))
        assertSame(child, bounds.getChildAt(0))
        // Start is the top padding (8), and end is 500 - 20 = 480. The child start is 50 - margin
        // 6 - decor 2 = 42, and the child end is 100 + 8 + 4 = 112.
        assertEquals(listOf(8, 480, 42, 112),
            listOf(bounds.getParentStart(), bounds.getParentEnd(), bounds.getChildStart(child), bounds.getChildEnd(child)))
    }

    @Test
    fun menuModeChangeAndItemSelection() {
        val toolbar = Toolbar(ctx)
        val fragments = FragmentManager()
        toolbar.c = ActionMenuView().apply { y0 = widget.MenuPresenter() }
        toolbar.L0.b.add(F_2(fragments))
        toolbar.T0 = object : SharedPreferenceStore(ctx, "t") {
            override fun onMenuModeChange(menu: MenuModel) { got.add(menu) }
        }
        val callback = Delegate(toolbar as Any)
        val hidden = MenuModel()
        // Every mode change is forwarded to T0, but the fragment manager prepares the menu only
        // for the call made while the overflow is not showing.
        callback.onMenuModeChange(hidden)
        toolbar.c.y0.overflowShowing = true
        val showing = MenuModel()
        callback.onMenuModeChange(showing)
        assertEquals(listOf(hidden, showing), got)
        assertSame(hidden, fragments.preparedMenu)
        // Item selection is not handled here and returns false.
        assertFalse(callback.onMenuItemSelected(hidden, org.robolectric.fakes.RoboMenuItem()))
    }

    @Test
    fun packagerStatus() {
        val packager = Delegate(devsupport.PackagerStatusListener { got.add(it) })
        val call = HttpCall("http://localhost:8081/status")
        // Only the 204 response with the running body reports true. A wrong body, an error code, a
        // missing body or a network failure each report false.
        for ((code, text) in listOf(204 to "packager-status:running", 200 to "nope", 500 to "packager-status:running", 200 to null)) {
            packager.onResponse(call, HttpResponse(code, text?.let { HttpResponse.Body(it.toByteArray()) }))
        }
        packager.onFailure(call, IOException("refused"))
        assertEquals(listOf(true, false, false, false, false), got)
    }

    @Test
    fun logLevelsGoToTheirChannels() {
        val forwarder = Delegate(LogForwarder(MeasurementService(MeasurementLog().apply { initialized = true })))
        // A level-2 call with the first flag goes to "FA-SVC" and a level-5 call with the second
        // flag to "FA-Internal". Other calls go to "FA" with their own level, and a level-2 call
        // without flags still logs as an error.
        forwarder.dispatchCall(2, "e", listOf(1), true, false)
        forwarder.dispatchCall(5, "w", listOf(1, 2), false, true)
        forwarder.dispatchCall(3, "i", listOf(1, 2, 3), false, false)
        forwarder.dispatchCall(1, "v", listOf(1, 2, 3, 4), false, false)
        forwarder.dispatchCall(4, "d", listOf<Any>(), false, false)
        forwarder.dispatchCall(2, "x", listOf<Any>(), false, false)
        fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.type to it.msg }
        assertEquals(listOf(Log.ERROR to "e: 1"), logs("FA-SVC"))
        assertEquals(listOf(Log.WARN to "w: 1, 2"), logs("FA-Internal"))
        // Up to three arguments are appended after ": " and joined by ", ". The four-argument call
        // logs only "v".
        assertEquals(listOf(Log.INFO to "i: 1, 2, 3", Log.VERBOSE to "v", Log.DEBUG to "d", Log.ERROR to "x"), logs("FA"))
    }

    @Test
    fun futureTransformAndCompletion() {
        // The mapper is applied to 3 and its result is returned through a future.
        assertEquals(6, Delegate(camera.function.Mapper { (it as Int) * 2 }).apply(3).get())
        val completion = Delegate(callback.CompletionCallback { error, result -> got.add(error?.cause ?: result) })
        val cause = Throwable("t")
        completion.onResult("r")
        completion.onError(cause)
        // onError wraps the throwable, so the callback sees it as the error's cause.
        assertEquals(listOf("r", cause), got)
    }

    @Test
    fun bitmapPoolTracksByIdentity() {
        val pool = Delegate(15)
        val bitmap = pool.get(5) as Bitmap
        // The bitmap is RGB_565 with height 3 and is tracked in the pool's identity set until it
        // is released.
        assertEquals(listOf(3, Bitmap.Config.RGB_565, setOf(bitmap)), listOf(bitmap.height, bitmap.config, pool.target))
        pool.release(bitmap)
        // Release both removes the bitmap from the set and recycles it.
        assertTrue((pool.target as Set<*>).isEmpty() && bitmap.isRecycled)
    }

    @Test
    fun digestKeyUpdater() {
        val updater = Delegate(25)
        val digest = MessageDigest.getInstance("SHA-256")
        val expected = MessageDigest.getInstance("SHA-256")
        repeat(2) {
            updater.update(byteArrayOf(1), 7L, digest)
            // Each update feeds the key bytes followed by the long as 8 big-endian bytes (7
            // becomes 0,0,0,0,0,0,0,7), and two calls add up with nothing reset in between.
            expected.update(byteArrayOf(1, 0, 0, 0, 0, 0, 0, 0, 7))
        }
        assertArrayEquals(expected.digest(), digest.digest())
    }

    @Test
    fun uploadResultForwarded() {
        // All five network result fields are forwarded unchanged and in order.
        Delegate(UploadHandler { n, s, e, b, h -> got.addAll(listOf(n, s, e, b, h)) }).onNetworkResult("app", 204, null, null, mapOf("a" to "b"))
        assertEquals(listOf("app", 204, null, null, mapOf("a" to "b")), got)
    }

    @Test
    fun debuggerResume() {
        val host = ReactHostImpl(ctx, null, null, false, false)
        // Resuming without an inspector target must be a no-op, while with a target exactly one
        // resume command is sent.
        Delegate(host).resume()
        host.inspectorTarget = ReactHostInspectorTarget()
        Delegate(host).resume()
        assertEquals(1, host.inspectorTarget.resumeCommands)
    }

    @Test
    fun audioSpecResolution() {
        // Unspecified fields resolve to fixed defaults, and explicit values are kept, with the
        // sample rate taken from the given range.
        assertEquals(AudioConfig(5, 44100, 1, 2),
            Delegate(AudioSpecification(-1, -1, -1, AudioSpecification.UNSPECIFIED_RANGE)).get())
        assertEquals(AudioConfig(1, 48000, 2, 2), Delegate(AudioSpecification(1, -1, 2, Range(8000, 48000))).get())
    }
}
