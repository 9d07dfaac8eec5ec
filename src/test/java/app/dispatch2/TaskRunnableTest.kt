/*
 * Exercises TaskRunnable, built from a target, two arguments and an integer kind, whose run() does
 * a different job for each kind. Most tests go through the run helper, which builds one and runs
 * it at once; two tests use the four-argument constructor directly. Each test drives a few kinds
 * against Robolectric-backed or plain objects and records side effects in the shared seen list.
 * Many then check seen, plus a few extra values, in one equality assertion, so the order of
 * entries matters. The direct executor and the note runnable make effects synchronous and visible.
 */
package app.dispatch2

import android.app.*
import android.content.ContentValues
import android.media.*
import android.os.Bundle
import android.util.Size
import android.view.*
import android.widget.*
import androidx.fragment.app.*
import androidx.fragment.app.Fragment
import app.analytics.*
import app.audio.*
import app.camera.SurfaceRequestInfo
import app.codec.*
import app.core.CacheKey
import app.core.support.*
import app.react.*
import app.recorder.*
import app.recorder.AudioCallback
import app.transport.*
import app.work.*
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.devsupport.r_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Side effects in call order; JUnit builds a new test instance for each test method, so every
     * test starts with an empty list.
     */
    private val seen = ArrayList<Any?>()
    /**
     * Runs each submitted task on the calling thread, so its effect is in seen before the next
     * statement runs.
     */
    private val direct = Executor { it.run() }
    /**
     * Adds "ran" once per invocation, so counting "ran" entries shows how many times a runnable
     * was chosen.
     */
    private val note = Runnable { seen.add("ran") }

    /**
     * Builds a TaskRunnable and runs it immediately on the calling thread; kind selects which
     * behaviour the two arguments feed.
     */
    private fun run(target: Any?, arg1: Any?, arg2: Any?, kind: Int) = TaskRunnable(target, arg1, arg2, kind).run()

    @Test
    fun observersAndChoices() {
        val liveData = androidx.lifecycle.E<Any?>()
        // Two observers that record their index paired with the value: old is index 0, new is
        // index 1.
        val (old, new) = List(2) { n -> object : StateObserver { override fun onChanged(value: Any?) { seen.add(n to value) } } }
        run(LiveDataHolder(liveData), null, old, 0)
        // The first kind 0 call registers old; the second, given old and new, must leave only new
        // registered, since only the pair 1 to 1 from index 1 is expected.
        run(LiveDataHolder(liveData), old, new, 0)
        liveData.k(1)
        // Idling the main looper flushes queued work so the observer's entry is recorded before
        // the later steps.
        ShadowLooper.idleMainLooper()
        // Kind 5 with a true condition runs the first argument, and kind 7 with ActiveState(false)
        // runs the second; each adds one "ran".
        run(app.session.ConditionalRunner(true), note, null, 5)
        run(app.observable.ActiveState(false), null, note, 7)
        val entry = mapOf("k" to 1).entries.first()
        // Kind 6 hands the map entry to the processor, which records the entry itself.
        run(EntryProcessor { _, e -> seen.add(e) }, app.session.PendingItem(), entry, 6)
        val registry = ObserverRegistry("state")
        // Kind 25 calls the observer with the registry's current value "state" and keeps the
        // executor among the registry's observers values.
        run(registry, ValueObserver { seen.add(it) }, direct, 25)
        // Expected order: the LiveData pair, two "ran" entries, the entry, "state", then the
        // stored executor.
        assertEquals(listOf(1 to 1, "ran", "ran", entry, "state", direct), seen + registry.observers.values)
    }

    @Test
    fun analyticsAndEvents() {
        val handler = MultiRoleHandler(0, DatabaseHolder(ctx), null)
        // Three records go through kind 1: e1 with a normal runnable, an empty id, and e2 whose
        // runnable throws. Only one "ran" is expected, so the empty-id runnable is not invoked.
        // The throwing runnable does not escape run, and e1 and e2 are each stored once.
        for ((id, then) in listOf("e1" to note, "" to note, "e2" to Runnable { throw IllegalStateException() })) {
            run(handler, ExceptionRecord(id, "[]", "error", "pay", 3L), then, 1)
        }
        val store = app.handlers.SharedHandler(ctx.getSharedPreferences("events", 0))
        // Prefills 25 events named e0 to e24 before kind 2 records "open".
        repeat(25) { store.entries.add(app.events.EventEntry().apply { name = "e$it" }) }
        run(app.events.EventRecorder(store), "open", null, 2)
        val saved = ctx.getSharedPreferences("events", 0).getString("events", "")!!
        // After recording, the list still holds 25 entries and starts at e1. So e0 was dropped,
        // and the new entry at index 24 has empty params. The saved "events" preference contains
        // the quoted name "open".
        assertEquals(listOf("ran", 1, 1, 25, "e1", emptyMap<Any, Any>(), true), seen + listOf("e1", "e2").map { handler.queryUserExceptions(it).size } +
            listOf(store.entries.size, store.entries[0].name, store.entries[24].params, "\"open\"" in saved))
    }

    @Test
    fun finishedWork() {
        val processor = WorkProcessor()
        val spec = WorkSpec("w1")
        val runner = WorkRunner(spec)
        // Listener entries pair the finished spec with the boolean the processor reports.
        processor.listeners.add(WorkProcessor.ExecutionListener { id, again -> seen.add(id to again) })
        processor.putRunner("w1", runner)
        // Kind 3 with a future completed as false reports spec to false to the listeners.
        run(processor, app.workfuture.ResultFuture().apply { complete(false) }, runner, 3)
        // A newer runner is registered under w1 before the second call passes the old runner. The
        // final non-null check shows that finishing the old runner leaves this registration in
        // place.
        processor.putRunner("w1", WorkRunner(spec))
        // A future that failed with an exception is reported as true.
        run(processor, app.workfuture.ResultFuture().apply { completeExceptionally(Exception()) }, runner, 3)
        assertTrue(processor.getRunner("w1") != null && seen == listOf(spec to false, spec to true))
    }

    @Test
    fun imageCacheAndDisk() {
        val images = storage.ImageCacheDb(ctx, "images", null, 1, 1)
        // One cached row: url "u" mapped to a single byte 7.
        images.writableDatabase.insert("IMAGES", null, ContentValues().apply { put("url", "u"); put("image", byteArrayOf(7)) })
        val callback = object : app.callbacks.CompositeCallback() { override fun onResult(result: ByteArray?) { seen.add(result?.single()) } }
        // Kind 9 looks up the url and passes the stored bytes to the callback; the hit records 7
        // and the miss for "none" records null.
        run(ImageStore(images), "u", callback, 9)
        run(ImageStore(images), "none", callback, 9)
        val image = image.EncodedImage(references.CloseableReference.of(memory.PooledByteBuffer(memory.BufferPool(intArrayOf(4)), byteArrayOf(1, 2), 2)))
        val key = CacheKey("k")
        // Kind 5 staging area holding the image under key before the disk write.
        val staging = app.shim.DispatchAdapter(5, hashMapOf(key to image))
        val writer = app.imagepipeline.DiskCacheWriter(ctx.cacheDir, staging)
        // Kind 10 writes the image's two bytes to the key's file. Afterwards the staging area
        // returns null for the key and the image reference is no longer valid.
        run(writer, key, image, 10)
        assertEquals(listOf(7.toByte(), null, listOf<Byte>(1, 2), null, false), seen + listOf(writer.fileFor(key).readBytes().toList(), staging.getCachedReference(key), image.isReferenceValid()))
    }

    @Test
    fun dialogs() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kind 8 builds an alert dialog from the bundle. Clicking its positive button passes
        // "buttonClicked" and BUTTON_POSITIVE to the callback once the looper is idled.
        run(app.dialog.DialogHost(activity), Bundle().apply { putString("button_positive", "OK") }, com.facebook.react.bridge.Callback { seen.addAll(it) }, 8)
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val checkout = Robolectric.buildActivity(CashfreeNativeCheckoutActivity::class.java).setup().get()
        // With an empty option list the value recorded next is expected to be null.
        run(checkout, app.checkout.PaymentOptionsResult(emptyList<Any>()), null, 12)
        seen.add(checkout.s0)
        run(checkout, app.checkout.PaymentOptionsResult(listOf("UPI")), null, 12)
        val first = checkout.s0!!
        // A later CARD call leaves the dialog captured as first not showing. Clicking list item 0
        // in the newest one stores CARD as chosenOption.
        run(checkout, app.checkout.PaymentOptionsResult(listOf("CARD")), null, 12)
        (checkout.s0!!.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView).performItemClick(null, 0, 0)
        val banner = MultiRoleHandler(0, r_2 { activity }, null)
        // Kind 22 with a provider returning the activity stores a dialog in secondary. Clicking
        // the view looked up below records "action".
        run(banner, "Reloading", app.devtools.BannerAction { seen.add("action") }, 22)
        val shown = banner.secondary as Dialog
        shown.findViewById<View>(0x7f09008e)!!.performClick()
        // Kind 22 with a provider returning null and the existing dialog closes it without
        // changing its text, so "Reloading" is read back rather than "gone".
        run(MultiRoleHandler(0, r_2 { null }, shown), "gone", null, 22)
        seen.add(shown.findViewById<TextView>(0x7f090090)!!.text.toString())
        assertEquals(listOf("buttonClicked", Dialog.BUTTON_POSITIVE, null, "action", "Reloading", false, false, false, "CARD"), seen + listOf(first.isShowing, checkout.s0!!.isShowing, shown.isShowing, checkout.chosenOption))
    }

    @Test
    fun recorderConfiguresEncoder() {
        // The factory returns a string built from the media spec, so the test can tell which spec
        // produced the encoder.
        val recorder = VideoRecorder({ "encoder for ${it.mediaSpec}" }, direct, "spec", null)
        val stale = SurfaceRequestInfo(Size(4, 4))
        recorder.surfaceRequest = stale
        val request = SurfaceRequestInfo(Size(8, 8))
        // Kind 13 declines the previously held request, creates the encoder from the factory and
        // opens an encoder session bound to the new request.
        run(recorder, request, TimebaseInfo(0), 13)
        val session = recorder.encoderSession
        // Kind 14 with the same request, while not persistent, keeps the session that kind 13
        // created.
        run(SurfaceRequestHandler(recorder), request, TimebaseInfo(0), 14)
        assertTrue(stale.declined && recorder.videoEncoder == "encoder for spec" && session.surfaceRequest === request && session === recorder.encoderSession)
        recorder.persistentRecording = true
        // With persistentRecording set, the same kind 14 call replaces the session.
        run(SurfaceRequestHandler(recorder), request, TimebaseInfo(0), 14)
        assertNotSame(session, recorder.encoderSession)
    }

    @Test
    fun viewsAndSurfaces() {
        val cancelled = AtomicBoolean()
        val listener = object : SurfaceListener {}
        val host = SurfaceUpdateHost().apply { config.listeners.add(listener); callbacks.add(listener) }
        // On the main thread kind 15 sets the cancelled flag and removes the listener from both
        // lists. From another thread it throws IllegalStateException, whose message ends with
        // "main thread.".
        run(cancelled, host, listener, 15)
        Thread { try { run(cancelled, host, listener, 15) } catch (e: IllegalStateException) { seen.add(e.message) } }.apply { start(); join() }
        assertTrue(cancelled.get() && host.config.listeners.isEmpty() && host.callbacks.isEmpty() && seen.single()!!.toString().endsWith("main thread."))
        val coordinator = androidx.coordinatorlayout.widget.CoordinatorLayout(ctx).apply { layoutParams = FrameLayout.LayoutParams(10, 10) }
        // Kind 16 copies the view's minimum height of 120 into the coordinator's bottom margin.
        run(coordinator, View(ctx).apply { minimumHeight = 120 }, FrameLayout(ctx), 16)
        val container = FrameLayout(ctx)
        // A REMOVED operation for a fragment whose H0 view is added to the container.
        val operation = b0_2(b0_2.State.REMOVED, Fragment().apply { H0 = View(ctx); container.addView(H0) })
        val operations = mutableListOf(operation)
        run(operations, operation, h_2(container), 20)
        // Running kind 20 twice with the same operation must not throw. Afterwards the list is
        // empty and the container has no children.
        run(operations, operation, h_2(container), 20)
        val effect = d_2()
        // Kind 21 marks the effect completed.
        run(h_2(container), View(ctx), effect, 21)
        assertTrue(operations.isEmpty() && container.childCount == 0 && effect.completed && (coordinator.layoutParams as FrameLayout.LayoutParams).bottomMargin == 120)
        val preview = app.preview.SurfaceViewHost(SurfaceView(ctx)).apply { callback.cancelled = true }
        val (request, next) = List(2) { SurfaceRequestInfo(Size(6, 3)) }
        // With the callback already cancelled, kind 27 declines the first request and completes
        // its completer.
        run(preview, request, null, 27)
        // The next call stores the new request on the callback with its 6 by 3 size as target
        // size.
        run(preview, next, MultiTask(null, null, null, 0), 27)
        assertTrue(request.declined && request.completer.isDone && preview.callback.surfaceRequest === next && preview.callback.targetSize == Size(6, 3))
    }

    @Test
    fun transportAndFont() {
        val store = persistence.EventStore(ctx, persistence.StoreConfig(10))
        val scheduler = app.transport.scheduling.EventScheduler(store)
        // Only cct has a backend, and it replaces each event's payload with "decorated " plus the
        // event name.
        scheduler.backendRegistry["cct"] = app.transport.backend.DecoratingBackend { persistence.EventRecord("decorated ${it.name}", mapOf("k" to "v")) }
        for (name in listOf("cct", "none")) {
            // Schedules one event per target name. Loading cct later yields exactly one event with
            // payload "decorated cct" and one metadata row with k equal to v.
            TaskRunnable(scheduler, TransportTarget(name), app.encoder.SharedProvider(), EventPayload(name)).run()
        }
        val pool = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        // Kind 11 reports the font failure message to onFailed and leaves the pool shut down.
        run(app.emoji.EmojiLoader(ctx), object : app.util.LoadCallback {
            override fun onLoaded(font: ByteArray) {}
            override fun onFailed(t: Throwable) { seen.add(t.message) }
        }, pool, 11)
        assertEquals(listOf("decorated cct", "EmojiCompat font provider not available on this device.", true), store.loadEvents(store.getDatabase(), BackendRequest("cct", null, app.priority.Priority.DEFAULT), 10).map { it.event.payload } + seen + pool.isShutdown)
        assertEquals(1L, android.database.DatabaseUtils.queryNumEntries(store.getDatabase(), "event_metadata", "name = 'k' AND value = 'v'"))
    }

    @Test
    fun audioCallbacks() {
        val executor = app.executor.SerialExecutor(direct)
        val source = AudioSource(1)
        val callback = MultiRoleHandler(0, null, null)
        // Kind 18 stores both executor and callback on the source. With AudioSource(2) and a null
        // callback it fails with AssertionError.
        run(source, executor, callback, 18)
        assertThrows(AssertionError::class.java) { run(AudioSource(2), executor, null, 18) }
        val stream = AudioStream(AudioRecord(1, 44100, 16, 2, 4096))
        // Kind 19 installs a recording callback on the stream. Once started is true, the same call
        // throws IllegalStateException.
        run(AudioStreamWrapper(stream), AudioCallback { }, executor, 19)
        assertTrue(source.callbackExecutor === executor && source.callback === callback && stream.recordingCallback != null)
        stream.started.set(true)
        assertThrows(IllegalStateException::class.java) { run(AudioStreamWrapper(stream), AudioCallback { }, executor, 19) }
    }

    @Test
    fun encoderEventsAndStop() {
        val callback = object : EncoderCallback {
            override fun onEncodeStart() { seen.add("start") }
            override fun onError(e: EncodeException) { seen.add(e.message to e.cause) }
        }
        val cause = RuntimeException()
        // Four-argument form: the callback gets an EncodeException whose message is "bad" and
        // whose cause is the given exception.
        TaskRunnable(callback, 3, "bad", cause).run()
        val encoder = MediaEncoder("enc", MediaCodec.createEncoderByType("video/avc"), null, SurfaceInput(), false)
        // Kind 26 delivers onEncodeStart through the direct executor.
        run(CallbackDispatcher(encoder), direct, callback, 26)
        encoder.state = 7
        // In state 7, kind 24 runs the given runnable and flushes the codec.
        run(encoder, ArrayList<AutoCloseable>(), note, 24)
        // In state 8 kind 26 delivers nothing, as seen holds a single "start".
        run(CallbackDispatcher(encoder.apply { state = 8 }), direct, callback, 26)
        assertEquals(listOf("bad" to cause, "start", "ran", true), seen + encoder.codecFlushed)
    }

    @Test
    fun reactTagsAndResume() {
        val batch = PendingBatch()
        val registry = app.uiregistry.TagRegistry()
        val entry = app.uiregistry.TagEntry()
        // Kind 28 run twice with one entry adds tag 1 to the batch each time, giving [1, 1].
        run(registry, entry, batch, 28)
        run(registry, entry, batch, 28)
        val react = BridgeReactContext(ctx)
        // Kind 29 with state RESUMED resumes the context and calls the non-null listener once with
        // it; the null slot adds nothing.
        run(ReactHost(com.facebook.react.common.LifecycleState.RESUMED, react), arrayOf(null, ContextListener { seen.add(it) }), react, 29)
        assertTrue(batch.tags == listOf(1, 1) && react.resumed && seen.single() === react)
    }
}
