package app.dispatch

import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.hardware.Sensor
import android.graphics.Typeface
import android.os.HandlerThread
import androidx.lifecycle.E
import analytics.PaymentEvent
import analytics.UserEvent
import app.analytics.DatabaseHolder
import app.core.support.MultiRoleHandler
import app.dispatch2.*
import app.dispatch3.TypedDispatcher
import app.tasks.TaskRunnable
import com.cashfree.pg.base.d_2
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.internal.measurement.H1_2
import com.reactnativecashfreepgapi.CashfreePgApiModule
import com.zxcpoiu.incallmanager.InCallManagerModule
import concurrent.CompleterHolder
import continuation.ContinuationHolder
import futures.CancelableAction
import imagecapture.*
import observers.ObserverRegistry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import output.PoolHelper
import payment.ModuleDispatcher
import results.SaveResult
import state.LiveDataHolder
import state.StateUpdate
import support.*
import surface.DeferrableSurface
import tokens.TokenOwner
import work.*
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    private val seen = ArrayList<Any?>()
    private val direct = Executor { it.run() }

    private fun run(kind: Int, target: Any?, argument: Any?) = DispatchTask(kind, target, argument).run()

    private fun capture(done: Boolean, callback: CaptureOutputHolder.SaveCallback? = null) = CaptureResultHolder(
        CaptureRequestHolder(if (done) CompletableFuture.completedFuture(1) else CompletableFuture<Any>()), CaptureOutputHolder(direct, callback))

    @Test
    fun handOffKinds() {
        run(0, object : TypefaceCallback { override fun onFontLoaded(typeface: Typeface) { seen.add(typeface) } }, Typeface.DEFAULT)
        val holder = object : CallbackHolder { override fun onEvent(event: Any?) { seen.add(event) } }
        val reader = H1_2(1, 1, 1, 1)
        val request = CaptureRequestHolder(CompletableFuture<Any>())
        run(1, reader, holder)
        run(4, request, holder)
        val callback = CaptureCallback()
        run(5, SurfaceCallbackHolder { seen.add(it) }, callback)
        assertEquals(listOf(Typeface.DEFAULT, reader, request, callback), seen)
        val (a, b, c) = List(3) { ImageProxyHolder() }
        run(3, a, b)
        run(3, c, "not closeable")
        assertTrue(a.closed && b.closed && c.closed)
        val pending = capture(true)
        val controller = CameraController().apply { pendingResults.add(pending) }
        run(10, controller, pending)
        assertTrue(controller.pendingResults.isEmpty())
        val preview = PreviewController()
        run(25, preview, futures.CancelableJob { seen.add(it) })
        preview.captureState.action = CancelableAction()
        run(25, preview, futures.CancelableJob { seen.add(it) })
        assertEquals(true, seen.last())
        assertEquals(5, seen.size)
    }

    @Test
    fun shutdownReleasesCompleterWithOrWithoutThread() {
        val thread = HandlerThread("processor").apply { start() }
        val executor = ShutdownExecutor(Executors.newSingleThreadExecutor())
        val completer = CompleterHolder()
        run(2, SurfaceProcessor(thread, executor), completer)
        thread.join(1000)
        assertTrue(executor.executorService.isShutdown && !thread.isAlive && completer.future.isDone)
        val bare = CompleterHolder()
        run(2, SurfaceProcessor(null, executor), bare)
        assertTrue(bare.future.isDone)
    }

    @Test
    fun captureResults() {
        val open = capture(true)
        val image = ImageProxyHolder()
        run(6, CameraCaptureSession(open), image)
        assertSame(image, open.output.image)
        val late = ImageProxyHolder()
        run(6, CameraCaptureSession(open), late)
        assertTrue(late.closed && !image.closed)
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val postview = capture(false)
        run(8, CameraCaptureSession(postview), bitmap)
        assertSame(bitmap, postview.output.postview)
        val early = assertThrows(IllegalStateException::class.java) { run(9, CameraCaptureSession(postview), ImageCaptureException("x")) }
        assertEquals("onImageCaptured() must be called before onFinalResult()", early.message)
        val file = File("/tmp/photo.jpg")
        val metadata = FileMetadata()
        val saved = ContinuationHolder<SaveResult>()
        val save = capture(true, CaptureOutputHolder.SaveCallback(saved, file, FileOutputHolder(metadata)))
        run(7, CameraCaptureSession(save), PoolHelper())
        assertEquals(file.toURI(), saved.result!!.getOrThrow().uri)
        run(11, save.output, ImageCaptureException("late"))
        assertTrue(saved.result!!.isSuccess)
        val failed = ContinuationHolder<SaveResult>()
        val error = ImageCaptureException("no disk")
        run(9, CameraCaptureSession(capture(true, CaptureOutputHolder.SaveCallback(failed, file, null))), error)
        assertSame(error, failed.result!!.exceptionOrNull())
        val none = assertThrows(IllegalStateException::class.java) { run(11, capture(true).output, error) }
        assertEquals("One and only one callback is allowed.", none.message)
    }

    @Test
    fun lastObserverRemovalCompletes() {
        val (first, second) = List(2) { ObserverHolder() }
        val completer = CompleterHolder()
        val registry = ObserverRegistry(completer, "owner").apply { observers.addAll(listOf(first, second)) }
        run(13, registry, first)
        assertFalse(completer.future.isDone)
        run(13, registry, second)
        assertTrue(completer.future.isDone && registry.completer == null && registry.owner == null)
    }

    @Test
    fun futureValueReachesCallback() {
        val callback = object : SettableFutureCallback<Any?> {
            override fun onSuccess(value: Any?) { seen.add(value) }
            override fun onError(t: Throwable) { seen.add(t.cause) }
        }
        val done = CompleterHolder().apply { set("value") }
        val error = IllegalStateException("failed")
        val failed = CompleterHolder().apply { setException(error) }
        run(14, DeferrableSurfaceTask(done), callback)
        run(14, DeferrableSurfaceTask(failed), callback)
        assertEquals(listOf("value", error), seen)
    }

    @Test
    fun surfaceTermination() {
        val surface = DeferrableSurface()
        DeferrableSurface.activeCount.set(2)
        surface.termination.complete(null)
        run(15, surface, "trace")
        assertEquals(1, DeferrableSurface.activeCount.get())
        val broken = DeferrableSurface().apply { termination.completeExceptionally(RuntimeException()) }
        val e = assertThrows(IllegalArgumentException::class.java) { run(15, broken, "trace") }
        assertTrue(e.message!!.endsWith("[closed: false, use_count: 0] terminated with unexpected exception."))
    }

    @Test
    fun liveDataObserving() {
        val liveData = E<Any?>()
        val holder = LiveDataHolder(liveData)
        val empty = CompleterHolder()
        run(17, holder, empty)
        assertTrue(empty.future.isCompletedExceptionally)
        val observer = LiveDataState({ seen.add(it) }, direct)
        liveData.f(observer)
        liveData.k(LiveDataValue("a"))
        ShadowLooper.idleMainLooper()
        val current = CompleterHolder()
        run(17, holder, current)
        assertEquals("a", current.future.get())
        run(16, holder, observer)
        liveData.k(LiveDataValue("b"))
        ShadowLooper.idleMainLooper()
        observer.isActive.set(false)
        run(18, observer, LiveDataValue("c"))
        assertEquals(listOf("a"), seen)
    }

    @Test
    fun analyticsEvents() {
        val database = DatabaseHolder(context)
        val handler = MultiRoleHandler(0, database, null)
        val hasEvents = object : d_2 { override fun onResult(serializable: Serializable?) { seen.add(serializable) } }
        run(19, handler, hasEvents)
        for (i in 0 until 25) {
            run(20, handler, PaymentEvent("p$i", "TEST", "1", "app", "r", "2", null, 100L - i, null))
        }
        run(20, handler, PaymentEvent("p0", "PROD", "1", "app", "r", "2", null, 1L, null))
        run(20, handler, PaymentEvent("", "PROD", "1", "app", "r", "2", null, 1L, null))
        run(21, handler, UserEvent("p24", "open", "wifi", "10", null, 5L))
        run(21, handler, UserEvent("p24", "pay", "wifi", "10", null, 6L))
        run(21, handler, UserEvent(null, "skip", "wifi", "10", null, 7L))
        run(19, handler, hasEvents)
        run(22, handler, ImageSaveCallback { seen.add(it) })
        run(19, MultiRoleHandler(0, storage.ImageCacheDb(context, "images", null, 1, 1), null), hasEvents)
        assertEquals(25L, DatabaseUtils.queryNumEntries(database.readableDatabase, "PAYMENT_EVENT"))
        assertEquals(3, seen.size)
        assertEquals(listOf(false, true), seen.take(2))
        val loaded = seen[2] as List<*>
        assertEquals(20, loaded.size)
        val oldest = loaded.first() as PaymentEvent
        assertEquals("p24" to "TEST", oldest.id to oldest.environment)
        assertEquals(2, oldest.userEvents!!.size)
        assertEquals("p5", (loaded.last() as PaymentEvent).id)
    }

    @Test
    fun moduleListenersAndTokens() {
        val dispatcher = TypedDispatcher(0, false)
        dispatcher.pendingEvents.add(UserEvents.cfevent_payment_initiation_error to mapOf("code" to "1"))
        val module = CashfreePgApiModule()
        run(23, ModuleDispatcher(dispatcher), module)
        assertEquals(listOf("cfevent_payment_initiation_error" to mapOf("code" to "1")), module.emitted)
        assertSame(module, (dispatcher.primary as WeakReference<*>).get())
        val registry = ListenerRegistry()
        val update = StateUpdate(1)
        repeat(2) { registry.listeners.add(Listener { u, initial -> seen.add(u to initial) }) }
        run(24, registry, update)
        assertEquals(List(2) { update to false }, seen)
        val holder = LiveDataHolder(E<Any?>())
        val token = Token()
        run(29, TokenOwner(holder), token)
        run(-1, TokenOwner(holder), Token())
        assertEquals(listOf(3, 3), holder.states.values.toList())
    }

    @Test
    fun proximityReachesInCallManager() {
        val module = InCallManagerModule()
        run(26, null, ReactApplicationContext(context))
        run(26, module, ReactApplicationContext(context))
        ShadowLooper.idleMainLooper()
        val watcher = module.proximityManager!!.sensorWatcher!!
        watcher.controller.maxRange = 5f
        watcher.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)).setValues(floatArrayOf(0f)).build())
        assertTrue(module.proximityNear)
    }

    @Test
    fun latchReleasedEvenWhenTaskThrows() {
        val latch = CountDownLatch(1)
        assertThrows(ClassCastException::class.java) { run(28, TaskRunnable(6, "not a handler"), latch) }
        assertEquals(0L, latch.count)
    }
}
