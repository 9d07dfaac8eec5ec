/*
 * Tests DispatchHolder, whose constructors pick a behaviour from their arguments, often an integer
 * kind plus a target, and whose value exposes what was built or stored. The cases cover latches
 * and a recycling pool, an encoder input buffer and log events. They also cover a payment config
 * callback, thread checks, a transport module, a Tink key manager, encrypted preferences,
 * transition progress events, script loading, fragment permission results, item animations and
 * clearing saved messaging state. Each test builds its own holders and checks results right after
 * the calls.
 */
package app.shared

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.*
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import app.chain.ChainConfig
import app.dispatch3.TypedDispatcher
import base.ResourceHandle
import bridge.InstanceManager
import cache.PoolEntry
import codec.*
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse
import com.cashfree.pg.core.hidden.utils.CFPaymentModes
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity
import com.facebook.react.bridge.ReactInstanceManagerInspectorTarget
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.T_2
import com.facebook.react.uimanager.events.EventDispatcher
import com.google.crypto.tink.shaded.protobuf.*
import concurrent.Completer
import crypto.Aead
import database.SchemaManager
import futures.SettableFuture
import keys.InternalKeyManager
import keystore.AndroidKeyStoreStandIn
import layout.LayoutInfo
import logging.*
import payments.DelegateHolder
import recycler.ItemAnimator
import screens.Screen
import settings.SettingsSource
import support.Combiner
import text.ViewHolderItem
import transitions.TransitionProgressEvent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch

/**
 * Exception type most failing calls here are expected to raise.
 */
private val ISE = IllegalStateException::class.java

@RunWith(RobolectricTestRunner::class)
class DispatchHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a kind 13 holder, applies one call and returns the latch's remaining count, so 0
     * means the latch was fully released.
     */
    private fun latch(act: (DispatchHolder) -> Unit) = (DispatchHolder(13).also(act).value as CountDownLatch).count

    private fun item() = object : RecyclerView.ViewHolder(View(context)) {}

    /**
     * Asserts that the call throws the given type and returns the message for comparison.
     */
    private fun failure(type: Class<out Throwable>, call: () -> Unit) = assertThrows(type, call).message

    @Test
    fun holdersLatchesAndPool() {
        // A success, an explicit signal and a failure each release the latch completely.
        assertEquals(listOf(0L, 0L, 0L), listOf(latch { it.onSuccess(null) }, latch { it.signal() }, latch { it.signalFailure(Exception()) }))
        var closed = false
        // After a success and a failure the kind 2 handle has been closed, and a kind 2 holder
        // built from true exposes a null value.
        DispatchHolder(2, object : ResourceHandle { override fun close() { closed = true } }).apply { onSuccess(1); onFailure(Exception()) }
        assertTrue(closed && DispatchHolder(2, true).value == null)
        val pool = DispatchHolder(28)
        val entry = PoolEntry().apply { key = "k"; data = 1 }
        // Recycling pushes the entry onto the kind 28 deque and clears both key and data, so key
        // ?: data yields null.
        pool.recycle(entry)
        assertEquals(listOf(entry, null), (pool.value as ArrayDeque<*>).toList() + (entry.key ?: entry.data))
        // Each Binding becomes one entry from its class to its value.
        assertEquals(mapOf(String::class.java to "a", Int::class.java to "b"), DispatchHolder(linkedSetOf(Binding(String::class.java, "a"), Binding(Int::class.java, "b"))).value)
        val map = hashMapOf<Any?, Any?>("a" to 1)
        // The also block adds b to the source map before the comparison, yet the value still
        // equals {a=1}, so the holder keeps its own copy.
        assertEquals(mapOf("a" to 1), DispatchHolder(SettingsSource(16, map)).value.also { map["b"] = 2 })
        val edit = EditText(context)
        assertSame(edit, (DispatchHolder(edit).value as TypedDispatcher).text)
        // combineKeys("a", "b") yields "a|T|b|*".
        assertEquals("a|T|b|*", DispatchHolder.combineKeys("a", "b"))
    }

    @Test
    fun encoderEndOfStreamBuffer() {
        val encoder = SurfaceCallbackHolder { it.run() }
        // The encoder's executor runs work inline, so the effects are visible right after each
        // call.
        val holder = DispatchHolder(0, encoder)
        val buffer = ImageProxyHolder()
        // Success marks the buffer ready, closes it and gives it a positive timestamp, while the
        // encoder's error code stays -1.
        holder.onSuccess(buffer)
        assertTrue(buffer.ready && buffer.closed.get() && buffer.timestamp > 0 && encoder.errorCode == -1)
        // Submitting the same buffer again throws with this message.
        assertEquals("The buffer is submitted or canceled.", failure(ISE) { holder.onSuccess(buffer) })
        val failure = IllegalStateException("gone")
        // A kind 20 SettingsSource forwards the failure to the holder, which sets code 0, the
        // message "gone" and the exception on the encoder.
        SettingsSource(20, holder).onFailure(failure)
        assertEquals(listOf(0, "gone", failure), listOf(encoder.errorCode, encoder.errorMessage, encoder.error))
        // A failure given to the holder directly replaces the message with the fixed InputBuffer
        // text.
        holder.onFailure(failure)
        assertEquals("Unable to acquire InputBuffer.", encoder.errorMessage)
    }

    @Test
    fun logEventAndTypeface() {
        val options = LogOptions()
        val event = DispatchHolder(0, options).provideEvent()
        // The event carries TYPE_THIN as option, code 0, and a LogRecord whose handle targets the
        // options passed in.
        assertEquals(listOf(ClientType.TYPE_THIN, 0, options), listOf(event.builder.option, event.code, (event.builder.content as LogRecord).handle.target))
        val text = TextView(context)
        DispatchHolder(0, ViewHolderItem(text)).applyTypeface(Typeface.MONOSPACE)
        // applyTypeface sets the typeface on the wrapped TextView.
        assertSame(Typeface.MONOSPACE, text.typeface)
    }

    @Test
    fun upiConfigLoaded() {
        val activity = Robolectric.buildActivity(CFDropSeamlessActivity::class.java).get()
        val holder = DispatchHolder(0, DelegateHolder(activity))
        val response = ConfigResponse(null)
        response.featureConfig.paymentModeConfig.upiPriorityApps = listOf("gpay")
        // With UPI among the modes, n0 receives the priority app list, x ends empty and appsShown
        // is set.
        holder.onConfigLoaded(response, arrayListOf(CFPaymentModes.UPI))
        assertTrue(activity.n0 == listOf("gpay") && activity.x!!.isEmpty() && activity.appsShown)
        // Without UPI among the modes the activity receives a failure with the message below.
        holder.onConfigLoaded(response, arrayListOf(CFPaymentModes.CARD))
        assertEquals("UPI is not enabled for this order.", activity.failure.message)
        // An error response passed to onFailure reaches the activity as the same instance.
        CFErrorResponse("FAILED", "down", "c", "t").let { holder.onFailure(it); assertSame(it, activity.failure) }
    }

    @Test
    fun threadCheckAndDebugger() {
        // Repeated checks on the test thread pass, while a check from another thread throws
        // IllegalStateException.
        val holder = DispatchHolder(0, null).apply { checkThread(); checkThread() }
        var error: Throwable? = null
        Thread { error = runCatching { holder.checkThread() }.exceptionOrNull() }.apply { start(); join() }
        assertTrue(error is IllegalStateException)
        // Resuming with no inspector target must not throw. Once a target is set, one call sends
        // exactly one resume command.
        val debugger = DispatchHolder(0, InstanceManager()).apply { resumeDebugger() }
        (debugger.value as InstanceManager).inspectorTarget = ReactInstanceManagerInspectorTarget()
        debugger.resumeDebugger()
        assertEquals(1, (debugger.value as InstanceManager).inspectorTarget!!.resumeCommands)
    }

    @Test
    fun buildModuleWiresTheTransport() {
        // Without a context, buildModule fails naming the missing type.
        assertEquals("android.content.Context must be set", failure(ISE) { DispatchHolder(0, null).buildModule() })
        val component = DispatchHolder(0, context).buildModule()
        // The settings provider yields the package name. The store provider returns one shared
        // instance, while the schema factory makes a new ChainConfig per call with the database
        // name checked below.
        assertEquals(context.packageName, component.settingsProvider.get())
        assertSame(component.storeProvider.get(), component.storeProvider.get())
        val schema = component.schemaFactory.get()
        assertTrue(schema is ChainConfig && schema !== component.schemaFactory.get() && component.runtimeProvider.get() is Combiner)
        assertEquals("com.google.android.datatransport.events", (schema as SchemaManager).databaseName)
    }

    /**
     * Key manager listing only Aead. Its factory rejects an empty serialized format, and its keys
     * return 3 from a() while d writes `written` bytes of 7.
     */
    private fun keyManager(written: Int) = object : InternalKeyManager(mapOf(Aead::class.java to 1)) {
        override fun typeUrl() = "type.example/Key"
        override fun keyMaterialType() = "SYMMETRIC"
        override fun keyFactory() = object : KeyFactory {
            override fun parseKeyFormat(serialized: ByteString): Any = serialized.toByteArray().also { if (it.isEmpty()) throw InvalidProtocolBufferException("empty") }
            override fun validateKeyFormat(format: Any) {}
            override fun createKey(format: Any): Any = object : a_2() {
                override fun a() = 3
                override fun d(output: CodedOutputStream) = output.writeRawBytes(ByteArray(written) { 7 })
            }
        }
    }

    @Test
    fun tinkKeyManager() {
        // A primitive type absent from the manager's map, String here, fails with
        // IllegalArgumentException.
        failure(IllegalArgumentException::class.java) { DispatchHolder(keyManager(3), String::class.java) }
        // newKeyData parses the format and creates a key, then packs the type url, material type
        // and the key's serialized bytes, here three 7s.
        val data = DispatchHolder(keyManager(3), Aead::class.java).newKeyData(ByteString.copyFrom(byteArrayOf(1)))
        assertEquals(listOf("type.example/Key", "SYMMETRIC", listOf<Byte>(7, 7, 7)), listOf(data.typeUrl, data.keyMaterialType, data.value!!.toByteArray().toList()))
        // An empty format makes parseKeyFormat throw, and newKeyData reports it as
        // GeneralSecurityException "Unexpected proto".
        assertEquals("Unexpected proto", failure(GeneralSecurityException::class.java) { DispatchHolder(keyManager(3), Void::class.java).newKeyData(ByteString.EMPTY) })
        // Writing 2 bytes while a() returns 3 makes serialization fail with IllegalStateException;
        // the matching 3 above succeeds.
        failure(ISE) { DispatchHolder(keyManager(2), Aead::class.java).newKeyData(ByteString.copyFrom(byteArrayOf(1))) }
    }

    @Test
    fun encryptedPreferences() {
        AndroidKeyStoreStandIn.install()
        val prefs = DispatchHolder(context, "prefs")
        // A key that was never written reads back as an empty string.
        assertEquals("", prefs.getString("TXN_ID"))
        prefs.putString("TXN_ID", "t1")
        prefs.putString("a", "1")
        // A second holder opened on the same name reads what the first wrote.
        assertEquals("t1", DispatchHolder(context, "prefs").getString("TXN_ID"))
        // removeAll drops a and clearTransactionId drops TXN_ID, so both read as empty afterwards.
        prefs.removeAll(arrayOf("a"))
        prefs.clearTransactionId()
        assertEquals("" to "", prefs.getString("a") to prefs.getString("TXN_ID"))
    }

    @Test
    fun screenTransitionProgress() {
        val screen = Screen(T_2(context).apply { surfaceId = 5 })
        // With no event dispatcher yet, the call must complete without throwing.
        DispatchHolder(screen).emitPageScroll(0.4f, true, false)
        screen.reactEventDispatcher = EventDispatcher()
        // Progress is clamped to 0 to 1: 1.5 becomes 1.0 and -1 becomes 0.0. The three events
        // carry coalescing keys 2, 3 and 1 and the screen's surface id 5.
        for (p in floatArrayOf(1.5f, 0.4f, -1f)) DispatchHolder(screen).emitPageScroll(p, false, true)
        val events = screen.reactEventDispatcher!!.events.map { it as TransitionProgressEvent }
        assertEquals(listOf(1.0f to 2.toShort(), 0.4f to 3.toShort(), 0.0f to 1.toShort(), 5), events.map { it.progress to it.coalescingKey } + events[0].surfaceId)
    }

    @Test
    fun bundleLoading() {
        val instance = ReactInstance()
        val loader = DispatchHolder(0, instance)
        loader.loadScriptFromAssets(context.assets, "a.js", false)
        loader.loadScriptFromFile("/b.js", "file:///b", true)
        loader.loadSplitBundleFromFile("/s.js", "split")
        assertEquals("file:///b", instance.a.v.get())
        // setSourceURLs replaces the source URL with its first argument, "device".
        loader.setSourceURLs("device", "remote")
        assertEquals(listOf("a.js", "/b.js", "/s.js", "device"), instance.loaded + instance.a.v.get())
    }

    @Test
    fun permissionResultsAndCompleter() {
        val manager = N_2()
        val holder = DispatchHolder(0, manager)
        // With nothing queued, a result only logs "No permissions were requested".
        holder.onActivityResult(mapOf("CAMERA" to true))
        manager.D.add(K_2("f0", 7))
        // A queued entry naming an unknown fragment f0 logs a warning instead of delivering.
        holder.onActivityResult(mapOf("CAMERA" to false))
        var delivered: List<Any>? = null
        manager.c.active["f1"] = object : Fragment() {
            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                delivered = listOf(requestCode) + permissions + grantResults.toList()
            }
        }
        manager.D.add(K_2("f1", 8))
        // f1 receives request code 8, the permissions in map order, and the results -1 for the
        // denied CAMERA and 0 for the granted AUDIO.
        holder.onActivityResult(linkedMapOf("CAMERA" to false, "AUDIO" to true))
        // The appended D adds nothing to the expected list, so it must be empty by now.
        assertEquals(listOf("No permissions were requested for $holder", "Permission request result delivered for unknown Fragment f0"),
            ShadowLog.getLogsForTag("FragmentManager").map { it.msg } + manager.D)
        assertEquals(listOf(8, "CAMERA", "AUDIO", -1, 0), delivered)
        val future = DispatchHolder(0, SettableFuture())
        // The first attach returns the future's description, and a second attach fails because the
        // result can be set only once.
        assertEquals("ListFuture[$future]", future.attachCompleter(Completer()))
        assertEquals("The result can only set once!", failure(ISE) { future.attachCompleter(Completer()) })
    }

    @Test
    fun itemAnimations() {
        val list = RecyclerView(context, null).apply { O0 = ItemAnimator() }
        val animator = list.O0 as ItemAnimator
        val holder = DispatchHolder(0, list)
        val moved = item()
        // Moving from top 0 to top 10 queues a move and sets translationY to 0 - 10 = -10.
        holder.animateChange(moved, LayoutInfo(0, 0), LayoutInfo(0, 10))
        val added = item()
        // Without pre-layout info the change is an addition, queued with alpha set to 0.
        holder.animateChange(added, null, LayoutInfo(0, 0))
        assertEquals(listOf(listOf(moved), -10f, listOf(added), 0f), listOf(animator.pendingMoves, moved.itemView.translationY, animator.pendingAdditions, added.itemView.alpha))
        val gone = item().apply { itemView.layout(0, 0, 100, 50) }
        // Moving by 20 on x lays the view out shifted, so its right edge goes from 100 to 120.
        holder.animateMove(gone, LayoutInfo(0, 0), LayoutInfo(20, 0))
        assertEquals(120, gone.itemView.right)
        gone.removed = true
        // A removed item without post-layout info is queued as a removal. Neither item is
        // recyclable afterwards, and the list has counted four animation posts.
        holder.animateMove(gone, LayoutInfo(0, 0), null)
        assertEquals(listOf(listOf(gone), false, 4), listOf(animator.pendingRemovals, gone.recyclable || added.recyclable, list.animationPosts))
    }

    @Test
    fun restoredMessagingStateIsCleared() {
        val prefs = context.getSharedPreferences("com.google.android.gms.appid", 0)
        // Building the holder the first time wipes the stored token and leaves the preferences
        // empty.
        prefs.edit().putString("token", "old").commit()
        assertTrue((DispatchHolder(context).value as android.content.SharedPreferences).all.isEmpty())
        // A second holder leaves the newly written token in place.
        prefs.edit().putString("token", "new").commit()
        assertEquals("new", DispatchHolder(context).let { prefs.getString("token", null) })
    }
}
