package app.dispatch2

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.os.Bundle
import android.util.Size
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.*
import androidx.lifecycle.E
import app.analytics.DatabaseHolder
import app.analytics.ExceptionRecord
import app.camera.SurfaceRequestInfo
import app.checkout.PaymentOptionsResult
import app.codec.*
import app.core.CacheKey
import app.core.support.*
import app.dialog.DialogHost
import app.emoji.EmojiLoader
import app.events.EventEntry
import app.events.EventRecorder
import app.executor.SerialExecutor
import app.handlers.SharedHandler
import app.imagepipeline.DiskCacheWriter
import app.observable.ActiveState
import app.preview.SurfaceViewHost
import app.react.PendingBatch
import app.react.ReactHost
import app.recorder.SurfaceListener
import app.recorder.VideoRecorder
import app.session.ConditionalRunner
import app.session.PendingItem
import app.shim.DispatchAdapter
import app.transport.*
import app.transport.scheduling.EventScheduler
import app.transport.store.EventStore
import app.uiregistry.TagEntry
import app.uiregistry.TagRegistry
import app.util.LoadCallback
import app.work.*
import app.workfuture.ResultFuture
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.r_2
import image.EncodedImage
import memory.BufferPool
import memory.PooledByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import references.CloseableReference
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val seen = ArrayList<Any?>()
    private val direct = Executor { it.run() }
    private val note = Runnable { seen.add("ran") }

    private fun run(target: Any?, arg1: Any?, arg2: Any?, kind: Int) = TaskRunnable(target, arg1, arg2, kind).run()

    @Test
    fun observersAndRunnerChoices() {
        val liveData = E<Any?>()
        val old = object : StateObserver { override fun onChanged(value: Any?) { seen.add("old $value") } }
        val new = object : StateObserver { override fun onChanged(value: Any?) { seen.add("new $value") } }
        run(LiveDataHolder(liveData), null, old, 0)
        run(LiveDataHolder(liveData), old, new, 0)
        liveData.k(1)
        ShadowLooper.idleMainLooper()
        run(ConditionalRunner(true), note, null, 5)
        run(ActiveState(false), null, note, 7)
        val item = PendingItem()
        val entry = mapOf("k" to 1).entries.first()
        run(EntryProcessor { i, e -> seen.add(i to e) }, item, entry, 6)
        val registry = ObserverRegistry("state")
        val observer = ValueObserver { seen.add(it) }
        run(registry, observer, direct, 25)
        assertSame(direct, registry.observers[observer])
        assertEquals(listOf("new 1", "ran", "ran", item to entry, "state"), seen)
    }

    @Test
    fun analyticsRecordsAndEvents() {
        val database = DatabaseHolder(context)
        val handler = MultiRoleHandler(0, database, null)
        run(handler, ExceptionRecord("e1", "[]", "error", "pay", 3L), note, 1)
        run(handler, ExceptionRecord("", "[]", "error", "pay", 4L), note, 1)
        run(handler, ExceptionRecord("e2", "[]", "error", "pay", 5L), Runnable { throw IllegalStateException("boom") }, 1)
        assertEquals(listOf("ran"), seen)
        assertEquals(listOf("e1", "e2"), listOf("e1", "e2").flatMap { handler.queryUserExceptions(it) }.map { it.id })
        val store = SharedHandler(context.getSharedPreferences("events", 0))
        repeat(25) { store.entries.add(EventEntry().apply { name = "e$it" }) }
        run(EventRecorder(store), "open", null, 2)
        assertEquals(25, store.entries.size)
        assertEquals("e1" to emptyMap<Any, Any>(), store.entries.first().name to store.entries.last().params)
        assertTrue(context.getSharedPreferences("events", 0).getString("events", "")!!.contains("\"open\""))
    }

    @Test
    fun finishedWorkUnregisters() {
        val processor = WorkProcessor()
        val spec = WorkSpec("w1")
        val runner = WorkRunner(spec)
        processor.putRunner("w1", runner)
        processor.listeners.add(WorkProcessor.ExecutionListener { id, again -> seen.add(id to again) })
        run(processor, ResultFuture().apply { complete(false) }, runner, 3)
        processor.putRunner("w1", WorkRunner(spec))
        run(processor, ResultFuture().apply { completeExceptionally(Exception()) }, runner, 3)
        assertNotNull(processor.getRunner("w1"))
        assertEquals(listOf(spec to false, spec to true), seen)
    }

    @Test
    fun imageCacheAndDisk() {
        val images = storage.ImageCacheDb(context, "images", null, 1, 1)
        images.writableDatabase.insert("IMAGES", null, ContentValues().apply { put("url", "u"); put("image", byteArrayOf(7)) })
        val callback = object : app.callbacks.CompositeCallback() { override fun onResult(result: ByteArray?) { seen.add(result?.toList()) } }
        run(ImageStore(images), "u", callback, 9)
        run(ImageStore(images), "none", callback, 9)
        assertEquals(listOf(listOf<Byte>(7), null), seen)
        assertTrue(images.readableDatabase.rawQuery("SELECT accessed_timestamp FROM IMAGES", null).use { it.moveToFirst() && it.getLong(0) > 0 })
        val bytes = PooledByteBuffer(BufferPool(intArrayOf(4)), byteArrayOf(1, 2), 2)
        val image = EncodedImage(CloseableReference.of(bytes))
        val key = CacheKey("http://x/a.jpg")
        val staging = DispatchAdapter(5, hashMapOf(key to image))
        val writer = DiskCacheWriter(File(context.cacheDir, "d").apply { mkdirs() }, staging)
        run(writer, key, image, 10)
        assertArrayEquals(byteArrayOf(1, 2), writer.fileFor(key).readBytes())
        assertNull(staging.getCachedReference(key))
        assertFalse(image.isReferenceValid())
    }

    @Test
    fun dialogs() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = DialogHost(activity)
        run(host, Bundle().apply { putString("title", "T"); putString("button_positive", "OK") }, com.facebook.react.bridge.Callback { seen.addAll(it) }, 8)
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("buttonClicked", Dialog.BUTTON_POSITIVE), seen)
        val checkout = Robolectric.buildActivity(CashfreeNativeCheckoutActivity::class.java).setup().get()
        run(checkout, PaymentOptionsResult(emptyList<Any>()), null, 12)
        assertNull(checkout.s0)
        run(checkout, PaymentOptionsResult(listOf("UPI")), null, 12)
        val first = checkout.s0!!
        run(checkout, PaymentOptionsResult(listOf("CARD")), null, 12)
        assertTrue(!first.isShowing && checkout.s0!!.isShowing)
        val banner = MultiRoleHandler(0, r_2 { activity }, null)
        run(banner, "Reloading", app.devtools.BannerAction { seen.add("action") }, 22)
        val shown = banner.secondary as Dialog
        assertEquals("Reloading", shown.findViewById<TextView>(0x7f090090)!!.text.toString())
        shown.findViewById<View>(0x7f09008e)!!.performClick()
        run(MultiRoleHandler(0, r_2 { null }, shown), "gone", null, 22)
        assertTrue(!shown.isShowing && seen.last() == "action")
    }

    @Test
    fun recorderConfiguresEncoderForRequest() {
        val recorder = VideoRecorder({ "encoder for ${it.mediaSpec}" }, direct, "spec", null)
        val stale = SurfaceRequestInfo(Size(4, 4))
        recorder.surfaceRequest = stale
        val request = SurfaceRequestInfo(Size(8, 8))
        run(recorder, request, TimebaseInfo(0), 13)
        assertTrue(stale.declined)
        assertEquals("encoder for spec", recorder.videoEncoder)
        val session = recorder.encoderSession
        assertSame(request, session.surfaceRequest)
        recorder.videoEncoder = null
        run(app.recorder.SurfaceRequestHandler(recorder), request, TimebaseInfo(0), 14)
        assertSame(session, recorder.encoderSession)
        recorder.persistentRecording = true
        run(app.recorder.SurfaceRequestHandler(recorder), request, TimebaseInfo(0), 14)
        assertNotSame(session, recorder.encoderSession)
    }

    @Test
    fun viewAndSurfaceKinds() {
        val cancelled = java.util.concurrent.atomic.AtomicBoolean()
        val listener = object : SurfaceListener {}
        val host = SurfaceUpdateHost().apply { config.listeners.add(listener); callbacks.add(listener) }
        run(cancelled, host, listener, 15)
        assertTrue(cancelled.get() && host.config.listeners.isEmpty() && host.callbacks.isEmpty())
        val offMain = Thread { try { run(cancelled, host, listener, 15) } catch (e: IllegalStateException) { seen.add(e.message) } }
        offMain.start(); offMain.join()
        assertEquals("Surface update cancellation should only occur on main thread.", seen.single())
        val coordinator = CoordinatorLayout(context).apply { layoutParams = FrameLayout.LayoutParams(10, 10) }
        val content = View(context).apply { minimumHeight = 120 }
        run(coordinator, content, FrameLayout(context), 16)
        assertEquals(120, (coordinator.layoutParams as FrameLayout.LayoutParams).bottomMargin)
        val container = FrameLayout(context)
        val fragment = Fragment().apply { H0 = View(context) }
        container.addView(fragment.H0)
        val operation = b0_2(b0_2.State.REMOVED, fragment)
        val operations = mutableListOf(operation)
        run(operations, operation, h_2(container), 20)
        run(operations, operation, h_2(container), 20)
        val effect = d_2()
        run(h_2(container), View(context), effect, 21)
        assertTrue(operations.isEmpty() && container.childCount == 0 && effect.completed)
        val preview = SurfaceViewHost(SurfaceView(context))
        val request = SurfaceRequestInfo(Size(6, 3))
        preview.callback.cancelled = true
        run(preview, request, null, 27)
        assertTrue(request.declined && request.completer.isDone && !preview.callback.cancelled)
        val next = SurfaceRequestInfo(Size(6, 3))
        run(preview, next, MultiTask(null, null, null, 0), 27)
        assertSame(next, preview.callback.surfaceRequest)
        assertEquals(Size(6, 3), preview.callback.targetSize)
    }

    @Test
    fun transportAndFont() {
        val pool = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        run(EmojiLoader(context), object : LoadCallback {
            override fun onLoaded(font: ByteArray) {}
            override fun onFailed(t: Throwable) { seen.add(t.message) }
        }, pool, 11)
        assertTrue(pool.isShutdown && seen.single() == "EmojiCompat font provider not available on this device.")
        val store = EventStore()
        val scheduler = EventScheduler(store)
        scheduler.backendRegistry["cct"] = app.transport.backend.DecoratingBackend { "decorated ${it.name}" }
        TaskRunnable(scheduler, TransportTarget("cct"), app.encoder.SharedProvider(), EventPayload("e")).run()
        TaskRunnable(scheduler, TransportTarget("none"), app.encoder.SharedProvider(), EventPayload("lost")).run()
        assertEquals(listOf("decorated e"), store.events.map { it.second })
    }

    @Test
    fun audioCallbacks() {
        val source = app.audio.AudioSource(1)
        val executor = SerialExecutor(direct)
        val callback = MultiRoleHandler(0, null, null)
        run(source, executor, callback, 18)
        assertTrue(source.callbackExecutor === executor && source.callback === callback)
        assertThrows(AssertionError::class.java) { run(app.audio.AudioSource(2), executor, callback, 18) }
        val record = android.media.AudioRecord(1, 44100, 16, 2, 4096)
        val stream = app.audio.AudioStream(record)
        run(app.audio.AudioStreamWrapper(stream), app.recorder.AudioCallback { }, executor, 19)
        assertNotNull(stream.recordingCallback)
        stream.started.set(true)
        assertThrows(IllegalStateException::class.java) { run(app.audio.AudioStreamWrapper(stream), app.recorder.AudioCallback { }, executor, 19) }
    }

    @Test
    fun encoderEventsAndStop() {
        val callback = object : EncoderCallback {
            override fun onEncodeStart() { seen.add("start") }
            override fun onError(e: EncodeException) { seen.add(e.message to e.cause) }
        }
        val cause = RuntimeException()
        TaskRunnable(callback, 3, "bad", cause).run()
        val codec = android.media.MediaCodec.createEncoderByType("video/avc")
        val encoder = MediaEncoder("enc", codec, null, SurfaceInput(), false)
        run(CallbackDispatcher(encoder), direct, callback, 26)
        encoder.state = 7
        run(encoder, ArrayList<AutoCloseable>(), note, 24)
        assertEquals(listOf("bad" to cause, "start", "ran"), seen)
        assertTrue(encoder.codecFlushed && encoder.state == 9)
        run(CallbackDispatcher(encoder.apply { state = 8 }), direct, callback, 26)
        assertEquals(3, seen.size)
    }

    @Test
    fun reactTagsAndResume() {
        val batch = PendingBatch()
        val registry = TagRegistry()
        val entry = TagEntry()
        run(registry, entry, batch, 28)
        run(registry, entry, batch, 28)
        assertEquals(listOf(1, 1), batch.tags)
        val context = BridgeReactContext(context)
        val host = ReactHost(LifecycleState.RESUMED, context)
        run(host, arrayOf<app.react.ContextListener?>(null, app.react.ContextListener { seen.add(it) }), context, 29)
        assertTrue(context.resumed && seen.single() === context)
    }
}
