/*
 * Drives TaskRunnable, which takes a tag plus a target and an argument and, on run(), passes the
 * argument to the target in the way the tag selects. Tests group tags by area: encoder surface
 * binding, checkout, React context creation, assorted callback hand-offs, and camera control and
 * session cleanup. Most targets report through the shared seen list, so expectations follow the
 * order of the run calls, and some steps only take effect after the main looper is idled.
 */
package camera2

import android.content.Intent
import android.graphics.*
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper.getMainLooper
import android.view.Surface
import app.core.support.MultiRoleHandler
import cameracore.*
import camerainterop.*
import com.cashfree.pg.core.api.CFCorePaymentGatewayService.getInstance as gateway
import com.cashfree.pg.core.api.upi.CFUPIPayment
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity
import com.facebook.react.bridge.*
import com.facebook.react.common.futures.SimpleSettableFuture
import completion.ValueCompleter as Done
import io.invertase.notifee.*
import pending.*
import java.io.IOException
import java.time.Duration
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val app = getApplication()
    private val seen = ArrayList<Any?>()

    /**
     * Each call builds a fresh TaskRunnable, so tags share state only through their operands.
     */
    private fun run(tag: Int, target: Any?, argument: Any?) = TaskRunnable(tag, target, argument).run()

    /**
     * Each call makes a new pending surface request, so the release in one test step does not
     * affect the others.
     */
    private fun request() = surface.PendingSurface(camera.PreviewCamera(null, Rect()), false)

    @Test
    fun encoderSessionTakesASurfaceOnlyWhileInitialising() {
        val encoder = object : SurfaceResult {}; val s = Surface(SurfaceTexture(0)); val s2 = Surface(SurfaceTexture(1)); val request = request()
        // Builds an encoder session in a forced state, with inline executors and a listener that
        // records surface updates into seen.
        fun session(state: Int) = video.EncoderSurfaceSession({ null }, Runnable::run, Runnable::run).also { it.state = state; it.result = encoder; it.listener = java.util.function.Consumer { x -> seen.add(x) }; it.listenerExecutor = Executor { r -> r.run() } }
        // Tag 0 binds the offered surface to the session and the request, then completes the
        // returned completer.
        fun offer(session: Any, surface: Surface = s) = Done().also { run(0, SurfaceBinding(session, it, request), surface) }
        val first = session(2)
        // In state 2 the offer completes with the encoder result, the surface is given to both
        // request and session, and the state becomes 4. A second offer with s2 does not complete,
        // but s2 is reported to the listener and logged as a READY-state update.
        assertEquals(listOf(encoder, s, s, 4, false, s2), listOf(offer(first).get(), request.surface, first.surface, first.state, offer(first, s2).isDone, seen.single()))
        assertEquals("Surface is updated in READY state: $s2", ShadowLog.getLogsForTag("VideoEncoderSession").last().msg)
        // Releasing the request clears the session's surface.
        request.release()
        assertNull(first.surface)
        // A new state-2 session now completes with null, and the released first session is in
        // state 5.
        assertEquals(listOf(null, 5), listOf(offer(session(2)).get(), first.state))
        assertEquals(listOf(null, null, null), intArrayOf(1, 3, 5).map { offer(session(it)).get() })
        // States 1, 3 and 5 complete with null, while state 7 throws "State UNKNOWN(7) is not
        // handled".
        assertEquals("State UNKNOWN(7) is not handled", assertThrows(IllegalStateException::class.java) { offer(session(7)) }.message)
    }

    @Test
    fun checkoutPaysFailsAndClosesOnce() {
        val a = buildActivity(CFDropSeamlessActivity::class.java).get(); val p = CFUPIPayment(); val listener = checkout.CheckoutListener(a)
        // Without a session, tag 1 does not start the payment. After the session is set it shows
        // the loader and starts p.
        run(1, a, p)
        assertNotSame(p, gateway().startedPayment)
        p.session = "s"; run(1, a, p)
        val error = com.cashfree.pg.core.api.utils.CFErrorResponse("FAILED", "declined", "c", "t")
        assertEquals(listOf(true, p), listOf(a.loaderShown, gateway().startedPayment))
        // Tag 2 reports the failure, and tag 3 closes the checkout. The second close is ignored,
        // so only "closed" is logged.
        run(2, listener, error); run(3, listener, "closed"); run(3, listener, "again")
        // The failure and close handling is posted, so the loader state, failure and finishing
        // flag are only checked after idling.
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(false, error, true, "closed"), listOf(a.loaderShown, a.failure, a.isFinishing) + ShadowLog.getLogsForTag("CFDropSeamlessActivity").map { it.msg })
    }

    @Test
    fun reactContextIsCreatedOffThreadThenSetUp() {
        // With fail set, creating the executor throws IOException("vm").
        fun factory(fail: Boolean) = object : JavaScriptExecutorFactory {
            override fun create(): JavaScriptExecutor = if (fail) throw IOException("vm") else object : JavaScriptExecutor(com.facebook.jni.HybridData()) {}
            override fun startSamplingProfiler() {}
            override fun stopSamplingProfiler(filename: String) {}
        }
        val bundle = JSBundleLoader("index.bundle", false); val loader = reactcore.ContextLoader(app) { seen.add(it.message) }
        // Tag 9 creates the context for the bundle, clears creating, and consumes pendingInit.
        loader.pendingInit = "init"; run(9, loader, MultiRoleHandler(factory(false), bundle))
        assertEquals(listOf<Any?>(bundle, false, null), listOf((loader.currentContext as BridgeReactContext).bundle, loader.creating, loader.pendingInit))
        // A failure from executor creation ("vm") or from setupContext ("setup") goes to the error
        // callback and is not thrown from run.
        run(9, loader, MultiRoleHandler(factory(true), bundle))
        run(9, object : reactcore.ContextLoader(app, { seen.add(it.message) }) {
            override fun setupContext(context: BridgeReactContext) = throw IllegalStateException("setup")
        }, MultiRoleHandler(factory(false), bundle))
        assertEquals(listOf("vm", "setup"), seen)
    }

    @Test
    fun handOffsCallTheirTargets() {
        val record = events.EventRecord("e", 1); val intent = Intent("go"); val update = StateUpdate(2); val event = c_2("n", null)
        val listener = object : ResultListener, tasks.ResultCallback {
            override fun onSuccess(value: Any?) { if (value == "bad") throw IOException("callback") else seen.add(value) }
            override fun onCancelled() { seen.add("cancelled") }
            override fun onFailure(e: Exception) { seen.add(e.message) }
            override fun onError(e: Exception) { seen.add(e.message) }
        }
        // Tags 12, 14 and 21 pass the argument straight to the target's single method.
        run(12, modules.ModuleDispatcher { seen.add(it) }, record); run(14, intents.IntentHandler { seen.add(it) }, intent); run(21, StateObserver { seen.add(it) }, update)
        // Tag 6 waits on the PendingResult: one already finished delivers 1 at once, and one
        // finished later delivers 2 when finish is called. A CancellationException maps to
        // onCancelled and an IOException to a failure reported by message.
        run(6, Callable { PendingResult().apply { finish(1, null) } }, listener)
        val later = PendingResult(); run(6, Callable { later }, listener); later.finish(2, null)
        run(6, Callable<Any> { throw CancellationException() }, listener); run(6, Callable<Any> { throw IOException("io") }, listener)
        // Tag 15 delivers a source's value or its exception to the listener, but an exception
        // thrown by the listener itself ("bad") escapes run.
        for (source in listOf(calls.ValueSource { 3 }, calls.ValueSource { throw IOException("source") })) run(15, source, listener)
        assertThrows(IOException::class.java) { run(15, calls.ValueSource { "bad" }, listener) }
        assertEquals(listOf(record, intent, update, 1, 2, "cancelled", "io", 3, "source"), seen)
        // Tag 8 sends the emitter's queued events to the given context.
        val emitter = d_2().apply { a.add(event) }; run(8, emitter, ReactContext(app))
        // Tag 13 sets the future from the callable. A failure makes get() throw an
        // ExecutionException whose message is the cause's toString, "java.io.IOException: f".
        val futures = listOf(Callable { 5 }, Callable { throw IOException("f") }).map { c -> SimpleSettableFuture<Any?>().also { run(13, it, c) } }
        assertEquals(listOf(listOf(event), 5, "java.io.IOException: f"), listOf(emitter.sent) + futures.map { runCatching { it.get() }.getOrElse { e -> e.message } })
        val tracker = workers.RunningTask()
        // Tag 7 marks the task completed even when the runnable throws, and the exception still
        // propagates.
        assertTrue(runCatching { run(7, tracker, Runnable { throw IOException() }) }.isFailure && tracker.completed)
        val marker = java.io.File(app.filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
        run(11, null, app)
        // Tag 11 schedules the profile marker write on the main looper. It is absent after 4999 ms
        // and present after 5999 ms, which puts the delay between those two bounds.
        assertEquals(listOf(false, true), listOf(4999L, 1000L).map { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(it)); marker.exists() })
    }

    @Test
    fun cameraControlSessionAndSurfaceTags() {
        val control = ControlSession(); val waiting = Done(); val callback = CameraCallback(); val released = Done(); val capture = CaptureSession()
        // Tag 16 completes the waiting completer with 1L, and tag 22 hands the control to the
        // update listener.
        run(16, control, waiting); run(22, control, ControlUpdate { seen.add(it) })
        control.callbackRegistry.callbackSet.add(callback); control.callbackRegistry.callbackExecutors[callback] = null
        // Tag 17 removes the callback from both the set and the executor map, and tag 23 releases
        // the capture session and completes released with null.
        run(17, control, callback); run(23, capture, released)
        assertEquals(listOf<Any?>(1L, control, 0, 0, true, null), listOf(waiting.get(), seen.removeAt(0), control.callbackRegistry.callbackSet.size, control.callbackRegistry.callbackExecutors.size, capture.released, released.get()))
        // A listener returning true is dropped after one dispatch, while one returning false stays
        // registered.
        val once = CaptureResultListener { seen.add(1); true }; val always = CaptureResultListener { seen.add(2); false }
        val dispatcher = ResultDispatcher().apply { listeners.addAll(listOf(once, always)) }
        run(18, dispatcher, Shadow.newInstanceOf(TotalCaptureResult::class.java))
        assertEquals(listOf(setOf(always), setOf(1, 2)), listOf(dispatcher.listeners, seen.toSet()))
        val session = CameraSession().apply { useCases.byId["kept"] = UseCaseEntry(true, true); useCases.byId["gone"] = UseCaseEntry(true, false) }
        // Tag 20 removes "gone", ignores "unknown" and keeps "kept", and afterwards both the
        // session and the kept entry are inactive.
        for (id in listOf("gone", "kept", "unknown")) run(20, session, id)
        assertEquals(listOf(listOf("kept"), false, false), listOf(session.useCases.byId.keys.toList(), session.active, session.useCases.byId["kept"]!!.active))
        val state = preview.SurfaceState(); val pending = Any(); state.pendingRequest = pending; state.pendingValue = 1; state.binding = request()
        // A non-matching request leaves pendingRequest in place but already clears the binding.
        // The matching request then clears pendingRequest and pendingValue.
        run(5, state, Any()); val kept = listOf(state.pendingRequest, state.binding); run(5, state, pending)
        assertEquals(listOf(pending, null, null, null), kept + listOf(state.pendingRequest, state.pendingValue))
        // The two-argument constructor releases the surface, so lockCanvas then throws.
        val s = Surface(SurfaceTexture(0)); TaskRunnable(s, SurfaceTexture(0)).run()
        assertThrows(IllegalStateException::class.java) { s.lockCanvas(null) }
        val close = PendingClose(); var closed = false
        // Tag 24 closes the record's closeable and finishes the pending close, and tag 25 accepts
        // a record with no closeable and a null argument without throwing.
        run(24, SessionRecord(AutoCloseable { closed = true }), close); run(25, SessionRecord(null), null)
        assertTrue(closed && close.finished)
    }
}
