package app.core.support

import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.work.impl.WorkDatabase_Impl
import cache.CacheEntry
import cache.CountingCache
import camera.SessionSetup
import camera.TagBundle
import camera.UseCaseAttachInfo
import camera.UseCaseSettings
import capture.PendingCapture
import checkout.CheckoutView
import checkout.SavedCardsScreen
import com.cashfree.pg.core.api.card.vault.SavedCardsResponse
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.soloader.SoLoader
import com.facebook.soloader.t_2
import com.google.android.gms.internal.measurement.H1_2
import components.DiscoveryConfig
import contexts.ContextHolder
import core.Frame
import core.FrameInfo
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
import modelloading.DataFetcher
import modelloading.LoadData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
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
import java.io.File
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun logged(text: String) = ShadowLog.getLogs().any { text in it.msg }

    private fun frame(width: Int, height: Int, time: Long) = object : Frame {
        override fun getWidth() = width
        override fun getHeight() = height
        override fun frameInfo() = object : FrameInfo {
            override fun timestamp() = time
            override fun tags() = TagBundle.EMPTY
        }
    }

    @Test
    fun constructorsFillTheFieldsForTheirKind() {
        val pair = TaggedHolder(5, "a", "b", true)
        assertEquals(listOf("b", "a"), listOf(pair.primary, pair.secondary))
        val empty = TaggedHolder()
        assertSame(empty.primary, empty.secondary)
        assertNull(TaggedHolder("f", 18).secondary)
        val images = TaggedHolder(app, Executors.newSingleThreadExecutor()).primary as ImageCacheDb
        assertEquals(0L, android.database.DatabaseUtils.queryNumEntries(images.readableDatabase, "IMAGES"))
        assertThrows(NullPointerException::class.java) { TaggedHolder(null as Any?) }
    }

    @Test
    fun preferenceDaoRunsRealQueriesInATransaction() {
        val database = WorkDatabase_Impl(app, null, true)
        val dao = TaggedHolder(database)
        dao.insertPreference(PreferenceEntry("k", 42L))
        dao.insertPreference(PreferenceEntry("n", null))
        assertEquals(42L, dao.queryLongPreference("k"))
        assertNull(dao.queryLongPreference("n"))
        assertNull(dao.queryLongPreference("missing"))
        assertThrows(NullPointerException::class.java) { dao.insertPreference(null) }
        assertFalse(database.database.inTransaction())
        val mainThreadRefused = TaggedHolder(WorkDatabase_Impl(app, null, false))
        assertThrows(IllegalStateException::class.java) { mainThreadRefused.queryLongPreference("k") }
    }

    @Test
    fun resourceIdsAreReadFromResUrisAndCached() {
        val ids = TaggedHolder(app.resources)
        assertEquals(2131230851, ids.resourceIdOf("res:///2131230851"))
        assertEquals(7, ids.resourceIdOf("android.resource://com.welteno/7"))
        assertEquals(2, (ids.secondary as Map<*, *>).size)
        val unsupported = assertThrows(IllegalStateException::class.java) { ids.resourceIdOf("http://x/1") }
        assertEquals("Unsupported uri http://x/1", unsupported.message)
        val unreadable = assertThrows(IllegalStateException::class.java) { ids.resourceIdOf("res:///abc") }
        assertEquals("Unable to read resource ID from /abc", unreadable.message)
    }

    @Test
    fun useCaseAttachStateListsOnlyAttachedUseCases() {
        val state = TaggedHolder("0", 3)
        val map = state.secondary as LinkedHashMap<String?, UseCaseAttachInfo>
        val setup = SessionSetup()
        val settings = UseCaseSettings()
        map["a"] = UseCaseAttachInfo(setup, settings, null, null).apply { attached = true; active = true }
        map["b"] = UseCaseAttachInfo(SessionSetup(), null, null, null)
        assertTrue(state.isUseCaseAttached("a"))
        assertFalse(state.isUseCaseAttached("b") || state.isUseCaseAttached("zz"))
        assertEquals(listOf(setup), state.attachedSessionCollector().setups)
        assertTrue(logged("All use case: [a] for camera: 0"))
        assertEquals(listOf(setup), state.attachedSessionSetups().toList())
        assertEquals(listOf(settings), state.attachedUseCaseSettings().toList())
        val newSetup = SessionSetup()
        state.updateUseCase("a", newSetup, null, null, null)
        state.updateUseCase("zz", newSetup, null, null, null)
        assertTrue(map["a"]!!.sessionSetup === newSetup && map["a"]!!.attached && map["a"]!!.active)
        assertFalse(map.containsKey("zz"))
    }

    @Test
    fun spanLookupGrowsAndShiftsSpansAndItems() {
        val spans = TaggedHolder(7)
        spans.offsetForAddition(0, 1)
        assertNull(spans.primary)
        spans.ensureSize(4)
        assertArrayEquals(IntArray(11) { -1 }, spans.primary as IntArray)
        (spans.primary as IntArray)[3] = 9
        spans.ensureSize(30)
        assertEquals(44, (spans.primary as IntArray).size)
        assertEquals(9, (spans.primary as IntArray)[3])
        val before = SpanItem(1)
        val after = SpanItem(3)
        spans.secondary = arrayListOf(before, after)
        spans.offsetForAddition(3, 2)
        assertEquals(listOf(-1, -1, 9), (spans.primary as IntArray).slice(3..5))
        assertEquals(listOf(1, 5), listOf(before.position, after.position))
        val inside = SpanItem(4)
        spans.secondary = arrayListOf(inside, after)
        spans.offsetForRemoval(3, 2)
        assertEquals(listOf(9, -1, -1), (spans.primary as IntArray).let { listOf(it[3], it[42], it[43]) })
        assertEquals(listOf(after), spans.secondary)
        assertEquals(3, after.position)
    }

    @Test
    fun fieldSpecBuilderCopiesItsProperties() {
        val builder = TaggedHolder("f", 18)
        assertEquals(emptyMap<Any?, Any?>(), builder.build().properties)
        val tag = ProtoTagImpl(1)
        builder.withProperty(tag)
        val spec = builder.build()
        builder.withProperty(ProtoTagImpl(2))
        assertEquals("f", spec.name)
        assertEquals(mapOf(ProtoTag::class.java to tag), spec.properties)
    }

    @Test
    fun toStringHelperJoinsTheFields() {
        val helper = TaggedHolder(SessionSetup())
        helper.addField(1, "a")
        helper.addField(null, "b")
        assertEquals("SessionSetup{a=1, b=null}", helper.toString())
        assertTrue(TaggedHolder(3).toString().startsWith("app.core.support.TaggedHolder@"))
    }

    @Test
    fun jscExecutorFactoryLoadsItsLibraryAndConfiguresTheExecutor() {
        val factory = TaggedHolder("app", "dev")
        assertTrue("JSCExecutorFactory" in SoLoader.loadedLibraries)
        assertEquals("JSIExecutor+JSCRuntime", factory.toString())
        val config = factory.create().hybridData.peer as WritableNativeMap
        assertEquals(mapOf("OwnerIdentity" to "ReactNative", "AppIdentity" to "app", "DeviceIdentity" to "dev"), config.values)
        val start = assertThrows(UnsupportedOperationException::class.java) { factory.startSamplingProfiler() }
        assertEquals("Starting sampling profiler not supported on JSIExecutor+JSCRuntime", start.message)
        assertThrows(UnsupportedOperationException::class.java) { factory.stopSamplingProfiler("f") }
    }

    @Test
    fun frameReaderTagsFramesWithThePendingCapture() {
        val reader = H1_2(640, 480, 35, 4)
        val wrapper = TaggedHolder(reader)
        wrapper.secondary = PendingCapture("k", listOf(7, 8))
        assertNull(wrapper.acquireLatestFrame())
        reader.push(frame(640, 480, 1))
        reader.push(frame(640, 480, 5))
        val tagged = wrapper.acquireLatestFrame()!!
        assertEquals(listOf<Any>(640, 480, 5L), listOf(tagged.getWidth(), tagged.getHeight(), tagged.frameInfo().timestamp()))
        assertEquals(mapOf("k" to 7), tagged.frameInfo().tags().values)
        assertNull(wrapper.secondary)
        reader.push(frame(1, 1, 6))
        assertSame(TagBundle.EMPTY, wrapper.acquireNextFrame()!!.frameInfo().tags())
        assertEquals(listOf(640, 480, 35, 4), listOf(wrapper.getWidth(), wrapper.getHeight(), wrapper.frameFormat(), wrapper.maxFrames()))
        assertNull(wrapper.getSurface())
        val told = ArrayList<Any>()
        wrapper.setListener({ told.add(it) }, null)
        reader.push(frame(1, 1, 7))
        wrapper.clearListener()
        reader.push(frame(1, 1, 8))
        assertEquals(listOf<Any>(wrapper), told)
        wrapper.close()
        assertTrue(reader.closed)
    }

    @Test
    fun dualProcessorNodeHandsOutputsToTheGlThreadAndLogsFailures() {
        val processor = DualProcessor { it.run() }
        val node = TaggedHolder(8, OutputSpec(2), ProcessorRef(processor))
        val output = SurfaceOutputHandle()
        node.onResult(output)
        assertEquals(listOf(output), processor.outputs)
        val rejected = SurfaceOutputHandle()
        TaggedHolder(8, null, ProcessorRef(DualProcessor { throw java.util.concurrent.RejectedExecutionException() })).onResult(rejected)
        processor.released.set(true)
        node.onResult(output)
        assertTrue(output.closed && rejected.closed)
        node.onError(CancellationException())
        assertTrue(logged("Downstream VideoCapture failed to provide Surface."))
        TaggedHolder(8, OutputSpec(5), null).onError(RuntimeException())
        assertTrue(logged("Downstream node failed to provide Surface. Target: PREVIEW|IMAGE_CAPTURE"))
    }

    private val registered = ArrayList<String>()
    private val runtime = MeasurementRuntime("app.id")
    private val manager = TriggerUriManager(runtime) { uri, _ -> registered.add(uri) }
    private val triggerUri = TriggerUri("u1", 3, 100L)
    private val registration = TaggedHolder(manager, triggerUri)

    @Test
    fun triggerUriSuccessSavesTheTimestampAndRegistersTheNext() {
        assertThrows(NullPointerException::class.java) { TaggedHolder(null as TriggerUriManager?, triggerUri) }
        manager.registering = true
        manager.retryDelaySeconds = 4
        manager.pendingTriggerUris().add(TriggerUri("u2", 4, 200L))
        registration.onResult(null)
        assertEquals(listOf("u2"), registered)
        assertEquals(1, manager.retryDelaySeconds)
        val saved = runtime.persistedState.triggerUriBundle.get()!!
        assertArrayEquals(intArrayOf(3), saved.getIntArray("uriSources"))
        assertArrayEquals(longArrayOf(100L), saved.getLongArray("uriTimestamps"))
        assertTrue(logged("Successfully registered trigger URI: u1"))
    }

    @Test
    fun triggerUriErrorsAreRetriedOrDropped() {
        runtime.config.enabled.add(Flags.classifyTriggerErrors)
        manager.retryDelaySeconds = 4
        registration.onError(IllegalStateException("Background start not allowed"))
        assertTrue(manager.backgroundRestricted && manager.pendingTriggerUris().contains(triggerUri))
        assertEquals(1, manager.retryDelaySeconds)
        assertNull(manager.retryTask)
        assertTrue(logged("failed with retriable error"))
        registration.onError(SecurityException("denied READ_DEVICE_CONFIG"))
        assertEquals(2, manager.retryDelaySeconds)
        manager.pendingTriggerUris().clear()
        registration.onError(SecurityException("denied"))
        assertTrue(logged("Dropping URI") && manager.pendingTriggerUris().isEmpty())
        assertEquals(100L, runtime.persistedState.triggerUriTimestamps()[3])
    }

    @Test
    fun triggerUriBackoffDoublesTheDelayUpToTheMaximum() {
        manager.retryDelaySeconds = 4
        registration.onError(RuntimeException("x"))
        assertEquals(8, manager.retryDelaySeconds)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999))
        assertTrue(registered.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("u1"), registered)
        manager.registering = false
        manager.retryDelaySeconds = 16
        registration.onError(RuntimeException())
        assertEquals(1, manager.retryDelaySeconds)
        assertTrue(logged("May try later") && manager.pendingTriggerUris().contains(triggerUri))
    }

    @Test
    fun recorderReleasesTheCurrentEncoderOnceItsReleaseIsCancelled() {
        val recorder = RecorderCore().apply { recording = true }
        val encoder = EncoderHandle()
        recorder.videoEncoder = encoder
        recorder.releaseFuture = FutureTask<Unit> {}
        val session = EncoderSessionInfo()
        val callback = TaggedHolder(3, session, recorder)
        callback.onResult(null)
        assertNull(recorder.pendingSession)
        callback.onResult(encoder)
        assertTrue(encoder.released)
        assertSame(session, recorder.pendingSession)
        assertEquals(RecorderCore.STREAM_ACTIVE, recorder.publishedState)
        callback.onError(RuntimeException("boom"))
        assertTrue(logged("Error in ReadyToReleaseFuture: java.lang.RuntimeException: boom"))
    }

    @Test
    fun countingCacheReleaseReturnsEntriesAndTrimsTheCache() {
        var closed = 0
        val cache = CountingCache { 1 }
        val first = CacheEntry("a", CloseableRef { closed++ }).apply { clientCount = 1 }
        val second = CacheEntry("b", CloseableRef { closed++ }).apply { clientCount = 1 }
        TaggedHolder(3, first, cache).release(null)
        assertEquals(0, first.clientCount)
        assertSame(first, cache.exclusiveEntries.entries["a"])
        TaggedHolder(3, second, cache).release(null)
        assertEquals(listOf("b"), cache.exclusiveEntries.entries.keys.toList())
        assertTrue(first.isOrphan)
        assertEquals(1, closed)
        assertThrows(IllegalStateException::class.java) { TaggedHolder(3, first, cache).release(null) }
    }

    @Test
    fun glideDataCallbackCachesDeliversOrFailsOnlyTheCurrentLoad() {
        val events = ArrayList<Any?>()
        val callback = object : FetcherCallback {
            override fun onFetchFailed(key: Any?, e: Exception, fetcher: Any?, source: Any?) { events.add(listOf(key, e, source)) }
            override fun reschedule() { events.add("reschedule") }
            override fun onFetchReady(sourceKey: Any?, data: Any?, fetcher: Any?, source: Any?, originalKey: Any?) {
                events.add(listOf(sourceKey, data, source, originalKey))
            }
        }
        val generator = SourceGenerator(DecodeHelper(DiskCacheStrategy(setOf("remote"))), callback)
        generator.originalKey = "orig"
        val remote = LoadData("src", DataFetcher("remote"))
        val local = LoadData("src", DataFetcher("local"))
        generator.loadData = remote
        TaggedHolder(3, local, generator).m("stale")
        TaggedHolder(3, remote, generator).m("data")
        assertEquals("data", generator.dataToCache)
        generator.loadData = local
        TaggedHolder(3, local, generator).m("data")
        val error = Exception()
        TaggedHolder(3, local, generator).e(error)
        TaggedHolder(3, remote, generator).e(error)
        assertEquals(listOf("reschedule", listOf("src", "data", "local", "orig"), listOf("orig", error, "local")), events)
    }

    @Test
    fun mapClientProviderAndBitmapWriter() {
        val client = TaggedHolder(12, ContextHolder(app), com.rnmaps.maps.a_2(ContextHolder(app))).get() as MapClient
        assertSame(app, client.context)
        val writer = TaggedHolder(3, null, bitmap.BitmapWriter())
        assertEquals(2, writer.encodeStrategy(null))
        val file = File(app.cacheDir, "b.png")
        val drawable = BitmapDrawable(app.resources, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))
        assertTrue(writer.encode(ResourceHolder(drawable), file, null))
        assertTrue(file.length() > 0)
        assertFalse(writer.encode(ResourceHolder(drawable), File(file, "x"), null))
    }

    @Test
    fun recoveryStepChecksTheBaseApk() {
        val history = SharedHandler().apply { apkPaths.add("/old.apk") }
        val step = TaggedHolder(3, app, history)
        app.applicationInfo.sourceDir = File.createTempFile("base", ".apk").path
        assertFalse(step.recover(null, null))
        app.applicationInfo.sourceDir = "/none.apk"
        val missing = assertThrows(t_2::class.java) { step.recover(null, null) }
        assertEquals("Base apk does not exist: /none.apk. Previous base apk paths: [/old.apk]", missing.message)
    }

    @Test
    fun failedDebuggerCallShowsAToast() {
        val context = ReactApplicationContext(app)
        TaggedHolder(3, context, "X").onFailure(connection.HttpCall(), java.io.IOException())
        assertEquals("X", ShadowToast.getTextOfLatestToast())
        TaggedHolder(3, context, null).onFailure(connection.HttpCall(), java.io.IOException())
        assertEquals("openDebugger error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rpcContinuationResendsThroughTheMessenger() {
        val sent = ArrayList<Bundle?>()
        val reply = PendingTask().apply { setResult(Bundle().apply { putString("error", "busy") }) }
        val request = Bundle()
        val continuation = TaggedHolder(3, RpcClient { sent.add(it); reply }, request)
        val failed = PendingTask().apply { setException(Exception()) }
        assertSame(failed, continuation.then(failed))
        val plain = PendingTask().apply { setResult(Bundle()) }
        assertSame(plain, continuation.then(plain))
        val viaMessenger = PendingTask().apply { setResult(Bundle().apply { putString("google.messenger", "m") }) }
        val resent = continuation.then(viaMessenger) as PendingTask
        assertEquals(listOf(request), sent)
        assertFalse(resent.isSuccessful())
    }

    @Test
    fun savedCardsAreShownOrTheirFailureReported() {
        var shown: SavedCardsResponse? = null
        val activity = Robolectric.buildActivity(CardsActivity::class.java).setup().get()
        activity.onShow = { shown = it }
        val response = SavedCardsResponse(listOf(1, 2, 3))
        TaggedHolder(3, CheckoutView(activity), null).onSuccess(response)
        assertSame(response, shown)
        assertEquals("3", ShadowLog.getLogsForTag("Saved Cards list size").last().msg)
        TaggedHolder(3, CheckoutView(null), null).onSuccess(response)
        val reported = ArrayList<Any>()
        TaggedHolder(3, null, SavedCardsPresenter { event, data -> reported.add(event to data) }).onFailure(CFErrorResponse("down"))
        assertEquals(listOf(UserEvents.cfevent_saved_card_fetch_error to mapOf("error_message" to "down")), reported)
        assertEquals("down", ShadowLog.getLogsForTag("Saved Cards ").last().msg)
    }

    class CardsActivity : android.app.Activity(), SavedCardsScreen {
        var onShow: (SavedCardsResponse) -> Unit = {}
        override fun showSavedCards(response: SavedCardsResponse) = onShow(response)
    }

    @Test
    fun completedRequestsLeaveTheirMaps() {
        val source = CompletionSource()
        val pending = PendingRequests().apply { requests.add(source) }
        TaggedHolder(5, pending, source).onComplete(PendingTask())
        assertTrue(pending.requests.isEmpty())
        val requestMap = RequestMap().apply { requests[source] = "r" }
        TaggedHolder(3, source, requestMap).onComplete(PendingTask())
        assertTrue(requestMap.requests.isEmpty())
    }

    @Test
    fun registrarsAreDiscoveredFromServiceMetaData() {
        val service = ServiceInfo().apply {
            packageName = app.packageName
            name = CardsActivity::class.java.name
            metaData = Bundle().apply {
                putString("com.google.firebase.components:a.B", "com.google.firebase.components.ComponentRegistrar")
                putString("com.google.firebase.components:c.D", "other")
            }
        }
        shadowOf(app.packageManager).addOrUpdateService(service)
        val found = TaggedHolder(3, app, DiscoveryConfig(CardsActivity::class.java)).discoverRegistrars()
        assertEquals(listOf("a.B"), found.map { it.className })
        assertTrue(TaggedHolder(3, app, DiscoveryConfig(String::class.java)).discoverRegistrars().isEmpty())
    }

    @Test
    fun bitmapCallbackShowsTheImageInPlaceOfThePlaceholder() {
        val image = ImageView(app).apply { visibility = android.view.View.GONE }
        val placeholder = RelativeLayout(app)
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        TaggedHolder(3, image, placeholder).onBitmap(bitmap)
        assertSame(bitmap, (image.drawable as BitmapDrawable).bitmap)
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.INVISIBLE), listOf(image.visibility, placeholder.visibility))
    }

    @Test
    fun extensionModeKeys() {
        assertEquals(":camera:camera-extensions-EXTENSION_MODE_HDR", TaggedHolder.extensionModeKey(2))
        assertEquals("Invalid extension mode!", assertThrows(IllegalArgumentException::class.java) { TaggedHolder.extensionModeKey(6) }.message)
    }
}
