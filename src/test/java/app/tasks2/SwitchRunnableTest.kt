/*
 * Drives SwitchRunnable, which takes an integer op and two operands and, on run(), hands the
 * second operand to the first in a way chosen by the op. Each test groups related ops and checks
 * the side effects left on the operands, on shared fixtures and in the Robolectric log. Callback
 * fixtures append to the shared seen list in arrival order, so the assertions depend on the exact
 * order of the run calls. The codec fixture runs callbacks inline, so every effect is visible as
 * soon as run returns.
 */
package app.tasks2

import android.app.job.JobParameters
import android.media.*
import android.os.*
import android.util.Log
import android.view.View
import android.widget.*
import app.bridge2.TypedWrapper
import app.core.support.*
import app.dispatch2.SettableFutureCallback
import app.support.MixedHolder
import audio.*
import callbacks.ErrorCallback
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.persistence.CFPersistence
import com.cashfree.pg.core.api.state.TxnState
import com.cashfree.pg.core.hidden.payment.handler.*
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.cashfree.pg.ui.hidden.checkout.CFPaymentResultFragment
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.swmansion.reanimated.ReanimatedModule
import com.swmansion.reanimated.layoutReanimation.SharedTransitionManager
import deferred.*
import encoder.*
import encoder.CameraSession
import events.*
import executors.*
import formats.FormatEvent
import futures.CompletionCallback
import inject.Provider
import java.nio.ByteBuffer
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import payment.ui.methods.Checkout
import recorder.RecorderSession
import results.Outcome
import serial.SerialExecutor
import storage.ImageCacheDb
import violations.FragmentViolation

@RunWith(RobolectricTestRunner::class)
class SwitchRunnableTest {
    /**
     * Assertions read this by position (single, last, removeLast, drop), so any callback added by
     * an earlier step shifts what later checks expect.
     */
    private val seen = ArrayList<Any?>()
    /**
     * Always yields "v", so a collector that resolves providers can be told apart from one that
     * stores them.
     */
    private val p = object : Provider { override fun get() = "v" }
    /**
     * A new SwitchRunnable is built for each call, so ops share state only through their operands
     * and the test fixtures.
     */
    private fun run(op: Int, a: Any?, b: Any?) = SwitchRunnable(op, a, b).run()
    /**
     * Returns the message of the expected throwable; assertThrows fails the test if run throws
     * nothing or a throwable of another type.
     */
    private fun <T : Throwable> fails(e: Class<T>, op: Int, a: Any?, b: Any?) = assertThrows(e) { run(op, a, b) }.message
    /**
     * Success records the marker "ok" and failure records the throwable itself, so later checks
     * can tell the two paths apart by type.
     */
    private val done = object : CompletionCallback<Unit> {
        override fun onSuccess(result: Unit?) { seen += "ok" }
        override fun onFailure(error: Throwable) { seen += error }
    }
    /**
     * Format events are recorded as kind-to-format pairs and buffers as themselves, which is the
     * shape the final codec assertion compares against.
     */
    private val listener = object : CodecListener {
        override fun onOutputFormat(event: FormatEvent) { seen += event.kind to event.format }
        override fun onOutputBuffer(buffer: OutputBuffer) { seen += buffer }
    }
    /**
     * The inline executor makes codec callbacks run on the calling thread. "Enc" is the tag that
     * the last test reads back from ShadowLog.
     */
    private val codec = CodecController("Enc", listener) { it.run() }
    /**
     * Sets the state on the one shared codec before wrapping it, so every wrapper sees the state
     * left by the most recent call.
     */
    private fun callbacks(state: Int) = CodecCallbacks(codec.apply { this.state = state })

    @Test
    fun paymentVerifiedStrictModeDeathProvidersAndEvents() {
        val fragment = CFPaymentResultFragment { seen += it }
        // With the checkout payment for session "o1", the test expects the persisted status to be
        // SUCCESS, the fragment callback to receive "o1" and the fragment to be dismissed.
        run(0, PaymentHolder(fragment), CFDropCheckoutPayment(CFSession("o1")))
        assertEquals(listOf(TxnState.SUCCESS, "o1", true), listOf(CFPersistence.getInstance().status, seen.single(), fragment.dismissed))
        // Op 1 rethrows the violation it is given and logs the fragment name "F" under the
        // "FragmentStrictMode" tag.
        fails(FragmentViolation::class.java, 1, "F", FragmentViolation("v"))
        assertEquals("Policy violation with PENALTY_DEATH in F", ShadowLog.getLogsForTag("FragmentStrictMode").single().msg)
        val holder = DeferredHolder { seen += it }
        // Op 2 installs the provider: the holder keeps it, clears pending and passes it to its
        // callback. A second call on the same holder throws "provide() can be called only once.".
        run(2, holder, p)
        assertEquals(listOf(p, null, p), listOf(holder.provider, holder.pending, seen.removeLast()))
        assertEquals("provide() can be called only once.", fails(IllegalStateException::class.java, 2, holder, p))
        // A holder with a null callback still stores the provider without failing.
        assertSame(p, DeferredHolder(null).also { run(2, it, p) }.provider)
        val collector = ValueCollector()
        // While values is null, op 3 only queues the provider in pending. Once a list is set, the
        // next call resolves the provider through get(), so pending stays [p] and values becomes
        // ["v"].
        run(3, collector, p)
        collector.values = ArrayList()
        run(3, collector, p)
        assertEquals(listOf(listOf(p), listOf("v")), listOf(collector.pending, collector.values))
        val event = Event(String::class.java, "e")
        // Op 4 reads the sink from the entry's key and sends the event to it unchanged.
        run(4, SimpleEntry(EventSink { seen += it }, 0), event)
        assertSame(event, seen.last())
    }

    @Test
    fun audioSourceErrorsSessionReleaseAndAmplitude() {
        val error = AudioSourceException("mic")
        // Only the AudioSourceException reaches the ErrorCallback. The plain Exception is not
        // forwarded, and the two calls together leave exactly two "Recorder" log entries.
        MultiRoleHandler(0, ErrorCallback { seen += it }, null).let { run(5, it, error); run(5, it, Exception()) }
        assertEquals(listOf<Any>(error, 2), listOf(seen.single(), ShadowLog.getLogsForTag("Recorder").size))
        var closed = 0
        // The releaser runs its work inline and counts close calls, so the test can check that a
        // repeated release closes only once.
        val source = AudioSource(AudioSource.Releaser({ it.run() }) { closed++ })
        val session = CameraSession()
        run(6, source, session)
        assertSame(session, source.currentSession)
        // Puts the source into an active, capturing state so that op 7 has something to tear down.
        source.state = 2; source.capturing = true
        // Op 7 is a release and is sent twice. Both calls report "ok", but the expected closed
        // count of 1 shows the close action runs only once.
        run(7, source, done); run(7, source, done)
        // drop(1) skips the AudioSourceException recorded earlier. After release the session is
        // cleared, the stop flag is set, capturing is false and the state is 3.
        assertEquals(listOf(null, true, 1, false, 3, "ok", "ok"),
            listOf(source.currentSession, source.stopFlag.stopped.get(), closed, source.capturing, source.state) + seen.drop(1))
        // Attaching a session (op 6) after release fails with an AssertionError instead of
        // replacing the session.
        assertEquals("AudioSource is released", fails(AssertionError::class.java, 6, source, session))
        // When the release executor rejects the task, the rejection arrives through done.onFailure
        // rather than being thrown out of run.
        run(7, AudioSource(AudioSource.Releaser({ throw RejectedExecutionException() }, null)), done)
        assertTrue(seen.last() is RejectedExecutionException)
        val recorder = MultiRoleHandler(0, null, RecorderSession())
        // Op 8 copies the source's current amplitude onto the recorder session held as the
        // handler's secondary.
        run(8, source.apply { amplitude = 0.4 }, recorder)
        assertEquals(0.4, (recorder.secondary as RecorderSession).lastAmplitude, 0.0)
    }

    @Test
    fun fillsTheUpiGridCachingIcons() {
        // Seven apps are given, but the grid shows only the first five plus a "More" tile.
        val view = Checkout.upi(Checkout.upiApps("a", "b", "c", "d", "e", "f", "g"))
        val cache = MixedHolder.primaryInstance!!.mainValue as TaggedHolder
        (cache.secondary as ExecutorService).run { shutdown(); awaitTermination(9, TimeUnit.SECONDS) }
        val now = System.currentTimeMillis() / 1000
        // Each row becomes the url paired with whether created_timestamp falls within the last 60
        // seconds.
        val rows = (cache.primary as ImageCacheDb).readableDatabase.rawQuery("SELECT url, created_timestamp FROM IMAGES", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to (now - c.getLong(1) in 0..60) else null }.toList() }
        val tiles = view.tagViews.map { it as View }
        val params = tiles[0].layoutParams as GridLayout.LayoutParams
        // -2 is WRAP_CONTENT for both dimensions. The first tile is also expected to have a
        // drawable set on its icon view, which is looked up by resource id.
        assertEquals(listOf(listOf("a", "b", "c", "d", "e", "More"), -2, -2, 8, 0, true), listOf(tiles.map { it.tag },
            params.width, params.height, params.topMargin, params.leftMargin, tiles[0].findViewById<ImageView>(2131296606)!!.drawable != null))
        // Every tile, "More" included, is expected to be cached under "upi:/" plus its tag with a
        // fresh timestamp.
        assertEquals(tiles.map { "upi:/${it.tag}" to true }.toSet(), rows.toSet())
        // Clicking the "More" tile is expected to leave eight entries in the activity's list of
        // shown apps.
        tiles[5].performClick()
        assertEquals(8, view.activity.upiAppsShown.size)
    }

    @Test
    fun jobThreadPolicyCallableAndLibraryHandOffs() {
        val service = Robolectric.buildService(JobInfoSchedulerService::class.java).get()
        // Op 10 is expected to finish the job without asking for a reschedule.
        run(10, service, Shadow.newInstanceOf(JobParameters::class.java))
        assertEquals(listOf(true, false), listOf(shadowOf(service).isJobFinished, shadowOf(service).isRescheduleNeeded))
        val policy = StrictMode.ThreadPolicy.Builder().detectAll().build()
        // Op 11 runs the runnable on a fresh thread with priority 10 and the given thread policy
        // applied. join() makes sure both values are recorded before the assertion.
        Thread { run(11, ThreadPolicyTask(10, policy), Runnable { seen += Process.getThreadPriority(Process.myTid()); seen += "${StrictMode.getThreadPolicy()}" }) }
            .apply { start(); join() }
        val future = ValueFuture<Any?>(); val failing = ValueFuture<Any?>()
        // Op 12 completes the future with the callable's result, and an Exception thrown by the
        // callable completes it exceptionally.
        run(12, Callable { 42 }, TypedWrapper(0, future)); run(12, Callable { throw Exception() }, TypedWrapper(0, failing))
        assertEquals(listOf(10, "$policy", 42, true), seen + future.get() + failing.isCompletedExceptionally)
        // A StackOverflowError is not an Exception, so it escapes run instead of completing the
        // future.
        fails(StackOverflowError::class.java, 12, Callable { throw StackOverflowError() }, TypedWrapper(0, failing))
        val r = PaymentResponse(); val card = CFCardPaymentHandler(); val later = CFPayLaterPaymentHandler(); val intent = CFUpiIntentPaymentHandler()
        // Ops 13 to 15 each store the same response on their handler, as the identity checks below
        // confirm.
        run(13, card, r); run(14, later, r); run(15, intent, r)
        val mounting = SurfaceMountingManager {}; val module = ReanimatedModule(); val shared = SharedTransitionManager()
        val root = View(service); val ui = FabricUIManager(); val context = ReactApplicationContext(service); val parent = FrameLayout(service)
        // Ops 16 to 19 each assign the argument to the matching field on the target.
        run(16, mounting, root); run(17, module, ui); run(18, module, context); run(19, shared, parent)
        assertEquals(listOf(r, r, r, root, ui, context, parent), listOf(card.response, later.response, intent.response,
            mounting.rootView, module.uiManager, module.context, shared.transitionParent))
    }

    @Test
    fun codecListenersCallbacksErrorsAndOutput() {
        val stateListener = StateListener { }
        // Registers both objects first so that ops 20 and 22 can be shown to remove them; both
        // lists are expected to end up empty.
        codec.stateListeners += stateListener; codec.completionCallbacks += done
        run(20, codec, stateListener); run(22, codec, done)
        val started = callbacks(1).apply { reset = true }
        // Op 21 clears the reset flag on the callbacks, and a null callbacks argument throws
        // NullPointerException.
        run(21, SerialExecutor { it.run() }, started)
        fails(NullPointerException::class.java, 21, SerialExecutor { it.run() }, null)
        val outcome = Outcome(1)
        val cb = object : SettableFutureCallback<Outcome> {
            override fun onSuccess(value: Outcome?) { seen += value }
            override fun onError(t: Throwable) {}
        }
        val session = CameraSession().apply { callbacks += cb }
        // Op 23 delivers the outcome to the callback taken from the entry's key, op 25 delivers it
        // directly, and op 24 removes the callback from the session. That is why the outcome
        // appears twice and the callback list ends up empty.
        run(23, SimpleEntry(cb, 0), outcome); run(25, cb, outcome); run(24, session, cb)
        assertEquals(listOf(0, 0, false, outcome, outcome, 0), listOf(codec.stateListeners.size, codec.completionCallbacks.size,
            started.reset) + seen + session.callbacks.size)
        // Clearing seen makes the later assertion count only what the codec listener receives.
        seen.clear()
        // CodecException has no public constructor, so one is built reflectively from (int, int,
        // String) with the message "boom".
        val error = MediaCodec.CodecException::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance(0, 0, "boom")
        // In state 1 the error is ignored. In state 2 it is recorded as (1, "boom") and the codec
        // moves to state 8, and in state 12 op 26 throws "Unknown state: null".
        run(26, callbacks(1), error)
        assertNull(codec.lastError)
        run(26, callbacks(2), error)
        assertEquals(listOf(1, "boom", 8), listOf(codec.lastError!!.first, codec.lastError!!.second, codec.state))
        assertEquals("Unknown state: null", fails(IllegalStateException::class.java, 26, callbacks(12), error))
        val format = MediaFormat()
        // Of the three state-2 deliveries, including the one through a rejecting executor, exactly
        // one format event of kind 5 reaches the listener, and none of them throws. State 12
        // throws IllegalStateException.
        run(27, callbacks(2).apply { reset = true }, format); run(27, callbacks(2), format)
        codec.callbackExecutor = Executor { throw RejectedExecutionException() }
        run(27, callbacks(2), format)
        fails(IllegalStateException::class.java, 27, callbacks(12), format)
        val buffer = OutputBuffer(ByteBuffer.allocate(1), MediaCodec.BufferInfo())
        // Op 29 and op -1 both deliver the buffer to the listener, so it appears twice. Across
        // these steps "Enc" receives one warning and one error log entry.
        run(29, listener, buffer); run(-1, listener, buffer)
        assertEquals(listOf<Any>(5 to format, buffer, buffer), seen)
        assertEquals(listOf(Log.WARN, Log.ERROR), ShadowLog.getLogsForTag("Enc").map { it.type })
    }
}
