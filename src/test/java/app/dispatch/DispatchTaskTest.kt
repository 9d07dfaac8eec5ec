/*
 * Drives DispatchTask, a Runnable whose integer kind selects what run() does between a target and
 * an argument. It checks the effect of each kind on camera, future, live-data, analytics and
 * module objects. The run helper builds one task and runs it on the test thread. Every assertion
 * therefore sees effects at once, except where work is posted to the main looper or a handler
 * thread. The capture helper builds a result holder whose request future is done or still pending,
 * with an output that runs callbacks inline.
 */
package app.dispatch

import analytics.*
import android.database.DatabaseUtils
import android.graphics.*
import android.hardware.Sensor
import android.os.HandlerThread
import androidx.lifecycle.E
import app.analytics.DatabaseHolder
import app.core.support.MultiRoleHandler
import app.dispatch2.*
import app.dispatch3.TypedDispatcher
import app.tasks.TaskRunnable
import com.cashfree.pg.base.d_2
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.facebook.react.bridge.ReactApplicationContext
import com.reactnativecashfreepgapi.CashfreePgApiModule
import com.zxcpoiu.incallmanager.InCallManagerModule
import concurrent.CompleterHolder
import continuation.ContinuationHolder
import imagecapture.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import results.SaveResult
import state.*
import support.*
import surface.DeferrableSurface
import work.*
import java.io.File
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    // Collects callback values in arrival order across a test; assertions compare its whole
    // contents.
    private val seen = ArrayList<Any?>()

    private fun run(kind: Int, target: Any?, argument: Any?) = DispatchTask(kind, target, argument).run()

    private fun capture(done: Boolean, callback: CaptureOutputHolder.SaveCallback? = null) = CaptureResultHolder(
        CaptureRequestHolder(if (done) CompletableFuture.completedFuture(1) else CompletableFuture<Any>()), CaptureOutputHolder({ it.run() }, callback))

    @Test
    fun handOffs() {
        // Kind 0 hands the typeface to the font callback.
        run(0, object : TypefaceCallback { override fun onFontLoaded(typeface: Typeface) { seen.add(typeface) } }, Typeface.DEFAULT)
        val holder = object : CallbackHolder { override fun onEvent(event: Any?) { seen.add(event) } }
        val request = CaptureRequestHolder(CompletableFuture<Any>())
        val reader = com.google.android.gms.internal.measurement.H1_2(1, 1, 1, 1)
        // Kinds 1 and 4 pass the target to the callback; kind 5 passes the argument, as the
        // expected order shows.
        run(1, reader, holder)
        run(4, request, holder)
        val callback = CaptureCallback()
        run(5, SurfaceCallbackHolder { seen.add(it) }, callback)
        assertEquals(listOf(Typeface.DEFAULT, reader, request, callback), seen)
        val (a, b, c) = List(3) { ImageProxyHolder() }
        // Kind 3 closes both objects when the argument is closeable, and only the target
        // otherwise.
        run(3, a, b)
        run(3, c, "not closeable")
        assertTrue(a.closed && b.closed && c.closed)
        val controller = CameraController().apply { pendingResults.add(capture(true)) }
        // Kind 10 removes the finished capture from the controller's pending list.
        run(10, controller, controller.pendingResults.first())
        val preview = PreviewController()
        run(25, preview, futures.CancelableJob { seen.add(it) })
        preview.captureState.action = futures.CancelableAction()
        // seen grows by exactly one across the two kind-25 runs, which differ only by the action
        // set in between.
        run(25, preview, futures.CancelableJob { seen.add(it) })
        assertTrue(controller.pendingResults.isEmpty() && seen.size == 5)
    }

    @Test
    fun shutdownThenComplete() {
        val thread = HandlerThread("p").apply { start() }
        val executor = ShutdownExecutor(Executors.newSingleThreadExecutor())
        val (first, second) = List(2) { CompleterHolder() }
        // Kind 2 shuts down the executor and completes the completer, quitting the thread when one
        // is given; a null thread still completes.
        run(2, SurfaceProcessor(thread, executor), first)
        run(2, SurfaceProcessor(null, executor), second)
        // Waits up to one second for the handler thread to quit.
        thread.join(1000)
        assertTrue(executor.executorService.isShutdown && !thread.isAlive && first.future.isDone && second.future.isDone)
    }

    @Test
    fun captureResults() {
        val open = capture(true)
        val (image, late) = List(2) { ImageProxyHolder() }
        // Kind 6 stores the first image; a second image for the same capture is closed instead of
        // replacing it.
        run(6, CameraCaptureSession(open), image)
        run(6, CameraCaptureSession(open), late)
        assertTrue(open.output.image === image && late.closed && !image.closed)
        val postview = capture(false)
        // Kind 8 stores a postview bitmap even while the request is still pending.
        run(8, CameraCaptureSession(postview), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        assertNotNull(postview.output.postview)
        // Kind 9 before any image arrives fails with the ordering message.
        val early = assertThrows(IllegalStateException::class.java) { run(9, CameraCaptureSession(postview), null) }
        assertEquals("onImageCaptured() must be called before onFinalResult()", early.message)
        val file = File("/tmp/photo.jpg")
        val (saved, failed) = List(2) { ContinuationHolder<SaveResult>() }
        val save = capture(true, CaptureOutputHolder.SaveCallback(saved, file, FileOutputHolder(FileMetadata())))
        // Kind 7 saves via the callback, completing saved with the file URI; the later kind-11
        // error leaves that success in place.
        run(7, CameraCaptureSession(save), output.PoolHelper())
        run(11, save.output, ImageCaptureException("late"))
        assertEquals(file.toURI(), saved.result!!.getOrThrow().uri)
        val error = ImageCaptureException("no disk")
        // Kind 9 with an exception completes the save callback's continuation with that same
        // exception.
        run(9, CameraCaptureSession(capture(true, CaptureOutputHolder.SaveCallback(failed, file, null))), error)
        assertSame(error, failed.result!!.exceptionOrNull())
        // Kind 11 on an output without a save callback throws.
        val none = assertThrows(IllegalStateException::class.java) { run(11, capture(true).output, error) }
        assertEquals("One and only one callback is allowed.", none.message)
    }

    @Test
    fun completersAndSurfaces() {
        val (first, second) = List(2) { ObserverHolder() }
        val completer = CompleterHolder()
        val registry = observers.ObserverRegistry(completer, "owner").apply { observers.addAll(listOf(first, second)) }
        // Kind 13 removes one observer; the completer completes and the registry drops its
        // references only after the last one is gone.
        run(13, registry, first)
        assertFalse(completer.future.isDone)
        run(13, registry, second)
        assertTrue(completer.future.isDone && registry.completer == null && registry.owner == null)
        val callback = object : SettableFutureCallback<Any?> {
            override fun onSuccess(value: Any?) { seen.add(value) }
            override fun onError(t: Throwable) { seen.add(t.cause) }
        }
        val error = IllegalStateException()
        // Kind 14 forwards a value to onSuccess and a wrapped exception to onError.
        run(14, DeferrableSurfaceTask(CompleterHolder().apply { set("value") }), callback)
        run(14, DeferrableSurfaceTask(CompleterHolder().apply { setException(error) }), callback)
        assertEquals(listOf("value", error), seen)
        DeferrableSurface.activeCount.set(2)
        // Kind 15 lowers the active count from 2 to 1 on clean termination, and throws with the
        // surface state when termination failed.
        run(15, DeferrableSurface().apply { termination.complete(null) }, "trace")
        assertEquals(1, DeferrableSurface.activeCount.get())
        val broken = DeferrableSurface().apply { termination.completeExceptionally(RuntimeException()) }
        val e = assertThrows(IllegalArgumentException::class.java) { run(15, broken, "trace") }
        assertTrue(e.message!!.endsWith("[closed: false, use_count: 0] terminated with unexpected exception."))
    }

    @Test
    fun liveData() {
        val liveData = E<Any?>()
        val holder = LiveDataHolder(liveData)
        val (empty, current) = List(2) { CompleterHolder() }
        // Kind 17 before any value completes exceptionally; after a value it completes with that
        // value.
        run(17, holder, empty)
        val observer = LiveDataState({ seen.add(it) }, { it.run() })
        liveData.f(observer)
        liveData.k(LiveDataValue("a"))
        ShadowLooper.idleMainLooper()
        run(17, holder, current)
        // After kind 16, b never reaches seen, and kind 18 to an inactive observer delivers
        // nothing either.
        run(16, holder, observer)
        liveData.k(LiveDataValue("b"))
        ShadowLooper.idleMainLooper()
        observer.isActive.set(false)
        run(18, observer, LiveDataValue("c"))
        assertTrue(empty.future.isCompletedExceptionally && current.future.get() == "a" && seen == listOf("a"))
        val token = Token()
        // Kind 29 and an out-of-range -1 each leave state 3 for their token, two entries in all.
        run(29, tokens.TokenOwner(holder), token)
        run(-1, tokens.TokenOwner(holder), Token())
        assertEquals(listOf(3, 3), holder.states.values.toList())
    }

    @Test
    fun analyticsEvents() {
        val database = DatabaseHolder(context)
        val handler = MultiRoleHandler(0, database, null)
        val hasEvents = object : d_2 { override fun onResult(serializable: java.io.Serializable?) { seen.add(serializable) } }
        // Kind 19 reports whether stored events exist: false here, true after the inserts.
        run(19, handler, hasEvents)
        // Twenty-six inserts with times 100 down to 75: ids p0 to p24, then one empty id that
        // isn't stored, leaving 25 rows.
        for (i in 0..25) {
            run(20, handler, PaymentEvent(if (i == 25) "" else "p${i % 25}", "T", "1", "app", "r", "2", null, 100L - i, null))
        }
        // Kind 21 attaches two user events to p24; the one with a null id is dropped.
        run(21, handler, UserEvent("p24", "open", "wifi", "10", null, 5L))
        run(21, handler, UserEvent("p24", "pay", "wifi", "10", null, 6L))
        run(21, handler, UserEvent(null, "skip", "wifi", "10", null, 7L))
        run(19, handler, hasEvents)
        // Kind 22 loads 20 events in ascending time, p24 at 76 through p5 at 95, leaving out the
        // five newest.
        run(22, handler, ImageSaveCallback { seen.add(it) })
        // A database without that table adds nothing to seen, so after the list is removed only
        // the two booleans remain.
        run(19, MultiRoleHandler(0, storage.ImageCacheDb(context, "i", null, 1, 1), null), hasEvents)
        val loaded = seen.removeAt(2) as List<*>
        assertEquals(listOf(false, true), seen)
        assertEquals(25L, DatabaseUtils.queryNumEntries(database.readableDatabase, "PAYMENT_EVENT"))
        val oldest = loaded.first() as PaymentEvent
        assertEquals(listOf(20, "p24", 2, "p5"), listOf(loaded.size, oldest.id, oldest.userEvents!!.size, (loaded.last() as PaymentEvent).id))
    }

    @Test
    fun moduleListenersProximityLatch() {
        val dispatcher = TypedDispatcher(0, false)
        dispatcher.pendingEvents.add(UserEvents.cfevent_payment_initiation_error to mapOf("code" to "1"))
        val module = CashfreePgApiModule()
        // Kind 23 flushes queued events to the module, keyed by event name.
        run(23, payment.ModuleDispatcher(dispatcher), module)
        assertEquals(listOf("cfevent_payment_initiation_error" to mapOf("code" to "1")), module.emitted)
        val registry = ListenerRegistry()
        repeat(2) { registry.listeners.add(Listener { u, initial -> seen.add(u to initial) }) }
        val update = StateUpdate(1)
        // Kind 24 notifies every listener with the update and false as the initial flag.
        run(24, registry, update)
        assertEquals(List(2) { update to false }, seen)
        val inCall = InCallManagerModule()
        // A null module does nothing; with a module the proximity setup is posted, hence the
        // looper idle below.
        run(26, null, ReactApplicationContext(context))
        run(26, inCall, ReactApplicationContext(context))
        ShadowLooper.idleMainLooper()
        val watcher = inCall.proximityManager!!.sensorWatcher!!
        watcher.controller.maxRange = 5f
        // A reading of 0 with max range 5 counts as near.
        watcher.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)).setValues(floatArrayOf(0f)).build())
        assertTrue(inCall.proximityNear)
        val latch = CountDownLatch(1)
        // Kind 28 counts the latch down before its cast fails, so the count is 0 despite the
        // exception.
        assertThrows(ClassCastException::class.java) { run(28, TaskRunnable(6, "not a handler"), latch) }
        assertEquals(0L, latch.count)
    }
}
