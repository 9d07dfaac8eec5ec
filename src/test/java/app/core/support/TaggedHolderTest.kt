/*
 * Tests TaggedHolder, a class whose constructor overloads each give it a different role, under
 * Robolectric. The overload chosen decides what lands in primary and secondary and which methods
 * the test may call on the result. Most tests build one instance and drive it with framework or
 * library objects. They then read back side effects through the shadow log, toasts, databases or
 * the collaborators' own fields. JUnit makes a fresh test instance per test method, so the shared
 * trigger-URI fields start clean in each test.
 */
package app.core.support

import android.content.pm.ServiceInfo
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.work.impl.WorkDatabase_Impl
import bitmap.BitmapWriter
import cache.CacheEntry
import cache.CountingCache
import camera.SessionSetup
import camera.TagBundle
import camera.UseCaseAttachInfo
import camera.UseCaseSettings
import capture.PendingCapture
import checkout.CheckoutView
import com.cashfree.pg.core.api.card.vault.SavedCardsResponse
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.soloader.SoLoader
import com.facebook.soloader.t_2
import com.google.android.gms.internal.measurement.H1_2
import com.rnmaps.maps.a_2
import components.DiscoveryConfig
import connection.HttpCall
import contexts.ContextHolder
import core.Frame
import effects.DualProcessor
import engine.DecodeHelper
import engine.DiskCacheStrategy
import engine.FetcherCallback
import engine.ResourceHolder
import engine.SourceGenerator
import layout.SpanItem
import maps.MapClient
import measurement.Flags
import measurement.MeasurementRuntime
import measurement.TriggerUri
import measurement.TriggerUriManager
import media.RecorderCore
import messaging.RpcClient
import meta.FrameMetadata
import modelloading.DataFetcher
import modelloading.LoadData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import payments.SavedCardsPresenter
import processing.EncoderSessionInfo
import processing.OutputSpec
import processing.SurfaceOutputHandle
import refs.CloseableRef
import registry.PendingRequests
import shared.ProtoTag
import shared.ProtoTagImpl
import storage.ImageCacheDb
import support.SharedHandler
import tasks.CompletionSource
import tasks.PendingTask
import video.EncoderHandle
import wrappers.FrameInfoWrapper
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.RejectedExecutionException

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    /**
     * Robolectric's application, used as the Context for databases, resources, cache files,
     * services and toasts.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * True when any message captured so far contains text as a substring; ShadowLog keeps every
     * log of the current test, so a match may come from any earlier step.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { text in it.msg }

    /**
     * Minimal Frame with a fixed height of 480, an empty tag bundle and the given timestamp, so
     * tests tell frames apart only by width and time.
     */
    private fun frame(width: Int, time: Long) = object : Frame {
        override fun getWidth() = width
        override fun getHeight() = 480
        override fun frameInfo() = FrameInfoWrapper(FrameMetadata(null, TagBundle.EMPTY, time))
    }

    @Test
    fun constructors() {
        // The four-argument overload is expected to expose its third argument as primary, not the
        // second.
        assertEquals("b", TaggedHolder(5, "a", "b", true).primary)
        // The no-argument overload puts the same object in both slots.
        assertSame(TaggedHolder().primary, TaggedHolder().secondary)
        // The Context-plus-Executor overload yields an ImageCacheDb whose IMAGES table starts with
        // zero rows.
        val images = TaggedHolder(app, Executors.newSingleThreadExecutor()).primary as ImageCacheDb
        assertEquals(0L, DatabaseUtils.queryNumEntries(images.readableDatabase, "IMAGES"))
        // A null single argument fails at once with NullPointerException rather than producing a
        // holder.
        assertThrows(NullPointerException::class.java) { TaggedHolder(null as Any?) }
    }

    @Test
    fun preferenceDao() {
        // With true as the third argument, queries on the test thread succeed; the false variant
        // below throws IllegalStateException for the same query.
        val database = WorkDatabase_Impl(app, null, true)
        val dao = TaggedHolder(database)
        dao.insertPreference(PreferenceEntry("k", 42L))
        dao.insertPreference(PreferenceEntry("n", null))
        // Stored 42 comes back, while an explicit null and a missing key both read as null, so
        // callers can't tell those two apart from this result.
        assertEquals(listOf(42L, null, null), listOf("k", "n", "none").map(dao::queryLongPreference))
        assertThrows(NullPointerException::class.java) { dao.insertPreference(null) }
        // Inserts must not leave a transaction open afterwards.
        assertFalse(database.database.inTransaction())
        val onMainThread = TaggedHolder(WorkDatabase_Impl(app, null, false))
        assertThrows(IllegalStateException::class.java) { onMainThread.queryLongPreference("k") }
    }

    @Test
    fun resourceIdCache() {
        val ids = TaggedHolder(app.resources)
        assertEquals(2131230851, ids.resourceIdOf("res:///2131230851"))
        assertEquals(7, ids.resourceIdOf("android.resource://com.welteno/7"))
        assertThrows(IllegalStateException::class.java) { ids.resourceIdOf("http://x/1") }
        // A non-numeric path fails with a message quoting the path with its leading slash, e.g.
        // /abc.
        val unreadable = assertThrows(IllegalStateException::class.java) { ids.resourceIdOf("res:///abc") }
        assertEquals("Unable to read resource ID from /abc", unreadable.message)
    }

    @Test
    fun useCaseAttachState() {
        // This overload keeps a map from use-case id to UseCaseAttachInfo in secondary; the test
        // fills it directly to set up state.
        val state = TaggedHolder("0", 3)
        val map = state.secondary as MutableMap<String?, UseCaseAttachInfo>
        val setup = SessionSetup()
        val settings = UseCaseSettings()
        map["a"] = UseCaseAttachInfo(setup, settings, null, null).apply { attached = true; active = true }
        map["b"] = UseCaseAttachInfo(null, null, null, null)
        // Only entries flagged attached count: b exists but isn't attached, and z is absent, so
        // both give false.
        assertEquals(listOf(true, false, false), listOf("a", "b", "z").map(state::isUseCaseAttached))
        // The collector gathers setups of attached entries only and logs their ids with the camera
        // id, here [a] for camera 0.
        assertEquals(listOf(setup), state.attachedSessionCollector().setups)
        assertTrue(logged("All use case: [a] for camera: 0"))
        // Setups and settings come from the same attached entries, so a contributes one of each
        // and b none.
        assertEquals(listOf(setup, settings), state.attachedSessionSetups() + state.attachedUseCaseSettings())
        // Updating replaces the stored setup with null but keeps the attached and active flags; an
        // unknown id is ignored, not added.
        state.updateUseCase("a", null, null, null, null)
        state.updateUseCase("z", null, null, null, null)
        assertTrue(map["a"]!!.sessionSetup == null && map["a"]!!.attached && map["a"]!!.active && "z" !in map)
    }

    @Test
    fun spanLookup() {
        // This overload tracks span positions in an IntArray in primary and a list of SpanItem in
        // secondary.
        val spans = TaggedHolder(7)
        // Offsetting before any array exists does nothing and leaves primary null.
        spans.offsetForAddition(0, 1)
        assertNull(spans.primary)
        // The first ensureSize(4) allocates 11 slots, all -1, more than the size asked for.
        spans.ensureSize(4)
        assertArrayEquals(IntArray(11) { -1 }, spans.primary as IntArray)
        (spans.primary as IntArray)[3] = 9
        // Growing to 30 yields 44 slots and keeps earlier values, so index 3 still holds 9.
        spans.ensureSize(30)
        val grown = { spans.primary as IntArray }
        assertEquals(listOf(44, 9), listOf(grown().size, grown()[3]))
        val before = SpanItem(1)
        val after = SpanItem(3)
        val items = arrayListOf(before, after)
        spans.secondary = items
        // Adding 2 at position 3 shifts entries right by 2 and fills the gap with -1, moving 9
        // from index 3 to 5. The item at 3 moves to 5, while the one at 1, before the insertion,
        // stays.
        spans.offsetForAddition(3, 2)
        assertEquals(listOf(-1, -1, 9, 1, 5), grown().slice(3..5) + before.position + after.position)
        items.add(SpanItem(4))
        // Removing 2 at position 3 shifts entries left by 2, so 9 returns to index 3 and the freed
        // tail slots 42 and 43 become -1. The item at 5 goes back to 3.
        spans.offsetForRemoval(3, 2)
        assertEquals(listOf(9, -1, -1, 3), grown().slice(listOf(3, 42, 43)) + after.position)
        // The item at 4 lies inside the removed range 3..4 and is dropped from the list.
        assertEquals(listOf(before, after), items)
    }

    @Test
    fun fieldSpecBuilder() {
        val builder = TaggedHolder("f", 18)
        // Building with no properties gives an empty map, not null.
        assertEquals(emptyMap<Any, Any>(), builder.build().properties)
        val tag = ProtoTagImpl(1)
        builder.withProperty(tag)
        // build() snapshots properties, so the later withProperty(null) leaves spec unchanged; the
        // tag is keyed by its interface ProtoTag, not by ProtoTagImpl.
        val spec = builder.build()
        builder.withProperty(null)
        assertEquals(mapOf(ProtoTag::class.java to tag), spec.properties)
    }

    @Test
    fun toStringHelper() {
        // Wrapping an object gives a builder whose toString uses the object's simple class name
        // and lists fields in insertion order, printing null values as null.
        val helper = TaggedHolder(SessionSetup())
        helper.addField(1, "a")
        helper.addField(null, "b")
        assertEquals("SessionSetup{a=1, b=null}", helper.toString())
        // Other overloads keep the default Object.toString, the class name followed by @ and a
        // hash.
        assertTrue(TaggedHolder(3).toString().startsWith("app.core.support.TaggedHolder@"))
    }

    @Test
    fun jscExecutorFactory() {
        // Once a factory exists from two strings, the JSCExecutorFactory native library is already
        // loaded.
        val factory = TaggedHolder("app", "dev")
        assertTrue("JSCExecutorFactory" in SoLoader.loadedLibraries)
        // create() hands its native peer a map naming owner, app and device, which the test reads
        // back through hybridData.
        val config = (factory.create().hybridData.peer as WritableNativeMap).values
        assertEquals(mapOf("OwnerIdentity" to "ReactNative", "AppIdentity" to "app", "DeviceIdentity" to "dev"), config)
        // Stopping the sampling profiler is unsupported and throws with a fixed message.
        val stop = assertThrows(UnsupportedOperationException::class.java) { factory.stopSamplingProfiler("f") }
        assertEquals("Stopping sampling profiler not supported on JSIExecutor+JSCRuntime", stop.message)
    }

    @Test
    fun frameReaderTagsFrames() {
        val reader = H1_2(640, 480, 35, 4)
        val wrapper = TaggedHolder(reader)
        // secondary holds the pending capture whose key and first id, k and 7, end up as the tag
        // of a frame the wrapper hands out.
        wrapper.secondary = PendingCapture("k", listOf(7, 8))
        // With no frame pushed yet, acquiring returns null.
        assertNull(wrapper.acquireLatestFrame())
        reader.push(frame(1, 1))
        reader.push(frame(640, 5))
        // The latest acquisition skips the width-1 frame and returns the 640-wide one with its own
        // timestamp 5 and a new tag map k to 7.
        val tagged = wrapper.acquireLatestFrame()!!
        assertEquals(listOf<Any>(640, 5L, mapOf("k" to 7)), listOf(tagged.getWidth(), tagged.frameInfo().timestamp(), tagged.frameInfo().tags().values))
        reader.push(frame(1, 6))
        // The frame from acquireNextFrame keeps the empty bundle, unlike the one from
        // acquireLatestFrame above.
        assertSame(TagBundle.EMPTY, wrapper.acquireNextFrame()!!.frameInfo().tags())
        // Width, format and max frames pass through from the wrapped object's constructor values
        // 640, 35 and 4.
        assertEquals(listOf(640, 35, 4), listOf(wrapper.getWidth(), wrapper.frameFormat(), wrapper.maxFrames()))
        val told = ArrayList<Any>()
        // The listener receives the wrapper itself, not the wrapped object; a null second argument
        // is accepted.
        wrapper.setListener({ told.add(it) }, null)
        reader.push(frame(1, 7))
        // Only the frame pushed before clearListener notifies, so told ends with one entry.
        wrapper.clearListener()
        reader.push(frame(1, 8))
        // Closing the wrapper also closes the wrapped object.
        wrapper.close()
        assertTrue(told == listOf(wrapper) && reader.closed)
    }

    @Test
    fun dualProcessorNode() {
        // Its executor runs tasks inline, so forwarded outputs are recorded before onResult
        // returns.
        val processor = DualProcessor { it.run() }
        val node = TaggedHolder(8, OutputSpec(2), ProcessorRef(processor))
        val output = SurfaceOutputHandle()
        node.onResult(output)
        assertEquals(listOf(output), processor.outputs)
        val rejected = SurfaceOutputHandle()
        // When the executor rejects the task, the node closes the output it was given.
        TaggedHolder(8, null, ProcessorRef(DualProcessor { throw RejectedExecutionException() })).onResult(rejected)
        // Once the processor is marked released, a new result is closed instead of forwarded.
        processor.released.set(true)
        node.onResult(output)
        assertTrue(output.closed && rejected.closed)
        // With OutputSpec(2) a cancellation logs the VideoCapture message; with OutputSpec(5) and
        // no processor ref, any other error logs the generic message naming PREVIEW|IMAGE_CAPTURE.
        node.onError(CancellationException())
        assertTrue(logged("Downstream VideoCapture failed to provide Surface."))
        TaggedHolder(8, OutputSpec(5), null).onError(RuntimeException())
        assertTrue(logged("Downstream node failed to provide Surface. Target: PREVIEW|IMAGE_CAPTURE"))
    }

    private val registered = ArrayList<String>()
    private val runtime = MeasurementRuntime("app.id")
    /**
     * registered collects, in order, each URI the manager's register function receives.
     */
    private val manager = TriggerUriManager(runtime) { uri, _ -> registered.add(uri) }
    private val triggerUri = TriggerUri("u1", 3, 100L)
    /**
     * Binds trigger URI u1, with key 3 and timestamp 100, to the manager as a result callback.
     */
    private val registration = TaggedHolder(manager, triggerUri)

    @Test
    fun triggerUriRegistered() {
        assertThrows(NullPointerException::class.java) { TaggedHolder(null as TriggerUriManager?, triggerUri) }
        manager.registering = true
        manager.retryDelaySeconds = 4
        // A second queued URI, so that success while registering moves straight on to it.
        manager.pendingTriggerUris().add(TriggerUri("u2", 4, 200L))
        // Success registers the queued u2, resets the delay from 4 to 1 and persists u1's
        // timestamp under uriTimestamps.
        registration.onResult(null)
        assertEquals(listOf("u2"), registered)
        assertEquals(1, manager.retryDelaySeconds)
        assertArrayEquals(longArrayOf(100L), runtime.persistedState.triggerUriBundle.get()!!.getLongArray("uriTimestamps"))
        assertTrue(logged("Successfully registered trigger URI: u1"))
    }

    @Test
    fun triggerUriRetriedOrDropped() {
        runtime.config.enabled.add(Flags.classifyTriggerErrors)
        manager.retryDelaySeconds = 4
        // With the classification flag on, a background-start IllegalStateException marks the
        // manager restricted, requeues u1 without scheduling a retry and resets the delay to 1.
        registration.onError(IllegalStateException("Background start not allowed"))
        assertTrue(manager.backgroundRestricted && triggerUri in manager.pendingTriggerUris() && manager.retryTask == null)
        assertEquals(1, manager.retryDelaySeconds)
        // A SecurityException mentioning READ_DEVICE_CONFIG counts as retryable, doubling the
        // delay from 1 to 2.
        registration.onError(SecurityException("denied READ_DEVICE_CONFIG"))
        assertEquals(2, manager.retryDelaySeconds)
        manager.pendingTriggerUris().clear()
        // Any other SecurityException drops the URI without requeueing it, yet u1's timestamp 100
        // is still recorded under key 3.
        registration.onError(SecurityException("denied"))
        assertTrue(logged("Dropping URI") && manager.pendingTriggerUris().isEmpty())
        assertEquals(100L, runtime.persistedState.triggerUriTimestamps()[3])
    }

    @Test
    fun triggerUriBackoff() {
        manager.retryDelaySeconds = 4
        // A generic error schedules a retry after the current 4 second delay and doubles the delay
        // to 8 for the next failure.
        registration.onError(RuntimeException("x"))
        assertEquals(8, manager.retryDelaySeconds)
        // At 3999 ms nothing has run; one more millisecond reaches 4000 and re-registers u1 on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999))
        assertTrue(registered.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("u1"), registered)
        manager.registering = false
        manager.retryDelaySeconds = 16
        // With registering off, an error resets the delay to 1, logs May try later and leaves u1
        // queued instead of scheduling.
        registration.onError(RuntimeException())
        assertEquals(1, manager.retryDelaySeconds)
        assertTrue(logged("May try later") && triggerUri in manager.pendingTriggerUris())
    }

    @Test
    fun recorderEncoderRelease() {
        val recorder = RecorderCore().apply { recording = true }
        val encoder = EncoderHandle()
        recorder.videoEncoder = encoder
        recorder.releaseFuture = FutureTask<Unit> {}
        val session = EncoderSessionInfo()
        val callback = TaggedHolder(3, session, recorder)
        // A null encoder is ignored and no pending session is set.
        callback.onResult(null)
        assertNull(recorder.pendingSession)
        // For the current video encoder, the callback releases it, stores the session as pending
        // and publishes STREAM_ACTIVE.
        callback.onResult(encoder)
        assertTrue(encoder.released && recorder.pendingSession === session)
        assertEquals(RecorderCore.STREAM_ACTIVE, recorder.publishedState)
        // Failure only logs, naming the exception class.
        callback.onError(RuntimeException())
        assertTrue(logged("Error in ReadyToReleaseFuture: java.lang.RuntimeException"))
    }

    @Test
    fun countingCacheRelease() {
        var closed = 0
        val cache = CountingCache { 1 }
        val first = CacheEntry("a", CloseableRef { closed++ }).apply { clientCount = 1 }
        // Releasing the last client drops clientCount to 0 and moves the entry into the exclusive
        // pool under its key.
        TaggedHolder(3, first, cache).release(null)
        assertTrue(first.clientCount == 0 && cache.exclusiveEntries.entries["a"] === first)
        // A second released entry leaves only b in the exclusive pool, orphaning a and closing its
        // ref exactly once.
        TaggedHolder(3, CacheEntry("b", CloseableRef {}).apply { clientCount = 1 }, cache).release(null)
        assertEquals(listOf("b"), cache.exclusiveEntries.entries.keys.toList())
        assertTrue(first.isOrphan && closed == 1)
        // Releasing an entry whose count is already 0 throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { TaggedHolder(3, first, cache).release(null) }
    }

    @Test
    fun glideDataCallback() {
        val events = ArrayList<Any?>()
        // Only the web source is in the cache set, so web data is held for caching while disk data
        // goes straight to onFetchReady.
        val generator = SourceGenerator(DecodeHelper(DiskCacheStrategy(setOf("web"))), object : FetcherCallback {
            override fun onFetchFailed(key: Any?, e: Exception, fetcher: Any?, source: Any?) { events.add(key) }
            override fun reschedule() { events.add("again") }
            override fun onFetchReady(key: Any?, data: Any?, fetcher: Any?, source: Any?, originalKey: Any?) { events.add(data) }
        })
        val web = LoadData("k", DataFetcher("web"))
        val local = LoadData("k", DataFetcher("disk"))
        generator.loadData = web
        generator.originalKey = "orig"
        // A callback whose LoadData isn't the generator's current loadData is ignored, so stale
        // never appears.
        TaggedHolder(3, local, generator).m("stale")
        // Web data matches the strategy, so it becomes dataToCache and the generator reschedules.
        TaggedHolder(3, web, generator).m("data")
        generator.loadData = local
        // Disk data reaches onFetchReady directly, since it isn't cached.
        TaggedHolder(3, local, generator).m("ready")
        // A failure for the current load reports the original key; the one for the now-stale web
        // load is ignored.
        TaggedHolder(3, local, generator).e(Exception())
        TaggedHolder(3, web, generator).e(Exception())
        assertEquals(listOf("data", "again", "ready", "orig"), listOf(generator.dataToCache) + events)
    }

    @Test
    fun mapClientAndBitmapWriter() {
        // Role 12 yields a MapClient holding the application context.
        assertSame(app, (TaggedHolder(12, ContextHolder(app), a_2(ContextHolder(app))).get() as MapClient).context)
        val writer = TaggedHolder(3, null, BitmapWriter())
        // For null options the writer reports encode strategy 2.
        assertEquals(2, writer.encodeStrategy(null))
        val file = File(app.cacheDir, "b.png")
        val drawable = ResourceHolder(BitmapDrawable(app.resources, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)))
        // Writing into the cache dir produces bytes; writing under a path whose parent is a file
        // returns false instead of throwing.
        assertTrue(writer.encode(drawable, file, null) && file.length() > 0)
        assertFalse(writer.encode(drawable, File(file, "x"), null))
    }

    @Test
    fun baseApkRecoveryStep() {
        // The handler keeps earlier base APK paths for use in the error message.
        val step = TaggedHolder(3, app, SharedHandler().apply { apkPaths.add("/old.apk") })
        app.applicationInfo.sourceDir = File.createTempFile("base", ".apk").path
        // When the current sourceDir exists, the step doesn't recover and returns false.
        assertFalse(step.recover(null, null))
        app.applicationInfo.sourceDir = "/none.apk"
        // A missing base APK throws, naming the path and every recorded previous path.
        val missing = assertThrows(t_2::class.java) { step.recover(null, null) }
        assertEquals("Base apk does not exist: /none.apk. Previous base apk paths: [/old.apk]", missing.message)
    }

    @Test
    fun failedHttpCallToast() {
        val context = ReactApplicationContext(app)
        // The given text is toasted on failure; with null text a default openDebugger error
        // message is shown.
        TaggedHolder(3, context, "X").onFailure(HttpCall(), IOException())
        assertEquals("X", ShadowToast.getTextOfLatestToast())
        TaggedHolder(3, context, null).onFailure(HttpCall(), IOException())
        assertEquals("openDebugger error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rpcContinuation() {
        val sent = ArrayList<Bundle?>()
        // Every call through the client answers with a bundle carrying an error.
        val reply = PendingTask().apply { setResult(bundleOf("error", "busy")) }
        val continuation = TaggedHolder(3, RpcClient { sent += it; reply }, Bundle())
        val failed = PendingTask().apply { setException(Exception()) }
        val plain = PendingTask().apply { setResult(Bundle()) }
        // Failed tasks and results without the messenger key are returned unchanged.
        assertTrue(continuation.then(failed) === failed && continuation.then(plain) === plain)
        val viaMessenger = PendingTask().apply { setResult(bundleOf("google.messenger", "m")) }
        // A result carrying google.messenger triggers a call with the stored Bundle, and its error
        // reply makes the returned task fail.
        assertFalse((continuation.then(viaMessenger) as PendingTask).isSuccessful())
        // Exactly one request went out: the Bundle given at construction.
        assertEquals(listOf(continuation.secondary), sent)
    }

    /**
     * Bundle holding a single string entry.
     */
    private fun bundleOf(key: String, value: String) = Bundle().apply { putString(key, value) }

    @Test
    fun savedCardsListener() {
        // A real activity built by Robolectric receives the cards.
        val activity = Robolectric.buildActivity(CashfreeNativeCheckoutActivity::class.java).setup().get()
        val response = SavedCardsResponse(listOf(1, 2, 3))
        TaggedHolder(3, CheckoutView(activity), null).onSuccess(response)
        // A view with no activity doesn't throw, and the response still lands only on the earlier
        // activity.
        TaggedHolder(3, CheckoutView(null), null).onSuccess(response)
        assertSame(response, activity.savedCards)
        // The card count is logged under this tag, with the list size as the message.
        assertEquals("3", ShadowLog.getLogsForTag("Saved Cards list size").last().msg)
        val reported = ArrayList<Any>()
        // Failure reports the fetch-error event carrying only the response's message.
        TaggedHolder(3, null, SavedCardsPresenter { event, data -> reported += event to data }).onFailure(CFErrorResponse("FAILED", "down", "", ""))
        assertEquals(listOf(UserEvents.cfevent_saved_card_fetch_error to mapOf("error_message" to "down")), reported)
    }

    @Test
    fun completionListener() {
        val source = CompletionSource()
        val pending = PendingRequests().apply { requests.add(source) }
        // Role 5 removes the completed source from the pending list; role 3 removes it as a key
        // from the request map.
        TaggedHolder(5, pending, source).onComplete(PendingTask())
        val requestMap = RequestMap().apply { requests[source] = "r" }
        TaggedHolder(3, source, requestMap).onComplete(PendingTask())
        assertTrue(pending.requests.isEmpty() && requestMap.requests.isEmpty())
    }

    @Test
    fun registrarDiscovery() {
        val marker = "com.google.firebase.components.ComponentRegistrar"
        // Service metadata lists two component keys; only one has the marker as its value.
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName
            name = TaggedHolderTest::class.java.name
            metaData = bundleOf("com.google.firebase.components:a.B", marker).apply { putString("com.google.firebase.components:c.D", "x") }
        })
        // Discovery returns the class name after the prefix, a.B; c.D is skipped because its value
        // isn't the marker.
        val found = TaggedHolder(3, app, DiscoveryConfig(TaggedHolderTest::class.java)).discoverRegistrars()
        assertEquals(listOf("a.B"), found.map { it.className })
        // A service class with no registered entry yields nothing.
        assertTrue(TaggedHolder(3, app, DiscoveryConfig(String::class.java)).discoverRegistrars().isEmpty())
    }

    @Test
    fun bitmapCallback() {
        val image = ImageView(app).apply { visibility = View.GONE }
        val placeholder = RelativeLayout(app)
        // A bitmap shows the image view and hides the placeholder with INVISIBLE, not GONE, so it
        // keeps its layout space.
        TaggedHolder(3, image, placeholder).onBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(image.visibility, placeholder.visibility))
    }

    @Test
    fun extensionModeKeys() {
        // Mode 2 maps to the HDR key; mode 6 throws IllegalArgumentException.
        assertEquals(":camera:camera-extensions-EXTENSION_MODE_HDR", TaggedHolder.extensionModeKey(2))
        assertEquals("Invalid extension mode!", assertThrows(IllegalArgumentException::class.java) { TaggedHolder.extensionModeKey(6) }.message)
    }
}
