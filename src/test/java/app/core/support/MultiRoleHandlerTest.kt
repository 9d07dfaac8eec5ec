/*
 * Covers MultiRoleHandler, whose constructor overloads and integer kind decide what primary and
 * secondary hold and which callback methods take effect. Each test builds the handler around
 * fakes: a map binder, a view tracker, a capture pipeline, an RPC sender, a web socket, a card
 * presenter, a location service and an analytics database. It then calls that role's methods and
 * reads the fakes, or the primary and secondary fields, to check the effect. The map tests share
 * one MapDelegateBinder behind mapHandler, and the web socket tests share a listener that appends
 * to events in call order.
 */
package app.core.support

import android.app.Activity
import android.graphics.*
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.CaptureResult.*
import android.os.*
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.E
import androidx.work.impl.WorkDatabase_Impl
import app.analytics.DatabaseHolder
import app.calls.ListenerKey
import app.camera.CameraUpdateHolder
import app.capture.CaptureException
import app.capture.SurfaceResult
import app.captureresult.CaptureResultData
import app.cards.TaskHolder
import app.chain.ChainHolder
import app.connection.CallRequest
import app.decode.MarkableStream
import app.dispatch2.*
import app.events.*
import app.exif.ExifBuilder
import app.features.ApiFeature
import app.frames.FrameSink
import app.http.CallResponse
import app.http.WebUrl
import app.imaging.*
import app.layout.FrameTracker
import app.location.LocationServiceClient
import app.mapcallbacks.LocationSourceHolder
import app.mapdelegate.MapStub
import app.mapmodel.CircleClickListener
import app.mapmodel.TileOverlayOptions
import app.notifee.core.interfaces.MethodCallResult
import app.notifications.TriggerEntry
import app.payment.PaymentHandler
import app.processing.*
import app.remote.ListenerRegistry
import app.request.RequestHolder
import app.results.CameraEventRouter
import app.rpc.RpcHolder
import app.shared.DispatchHolder
import app.streams.ExceptionCatchingStream
import app.support.MixedHolder
import app.tasks.ResultListener
import app.telemetryclient.TelemetryClient
import app.text.ListenerHolder
import app.text.SpanOptions
import app.texture.TextureListener
import app.websocket.WebSocketImpl
import app.wrappers.CameraUpdateData
import camera.TagBundle
import com.cashfree.pg.core.api.card.vault.DeleteSavedCardResponse
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.internal.LocationServiceBinder
import com.google.android.gms.maps.internal.MapDelegateBinder
import com.google.android.gms.maps.model.CameraPosition
import contexts.ContextHolder
import database.SchemaManager
import failures.RemoteFailureException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Provider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCaptureResult
import payments.SavedCardsPresenter

@RunWith(RobolectricTestRunner::class)
class MultiRoleHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This binder records every call that mapHandler sends, so the map tests read their results
     * back from it.
     */
    private val map = MapDelegateBinder()
    private val mapHandler = MultiRoleHandler(MapStub(map))
    /**
     * This camera update wraps a fixed position and is reused by moveCamera and both animate
     * calls.
     */
    private val update = CameraUpdateHolder(CameraUpdateData(CameraPosition(1.0, 2.0, 10f, 0f, 0f)))

    /**
     * Builds a Robolectric capture result that carries only the given keys, so any key left out
     * reads as missing in the getter tests.
     */
    private fun result(vararg values: Pair<CaptureResult.Key<*>, Any>): CaptureResult {
        val captureResult = ShadowCaptureResult.newCaptureResult()
        @Suppress("UNCHECKED_CAST")
        values.forEach { (key, value) -> shadowOf(captureResult).set(key as CaptureResult.Key<Any>, value) }
        return captureResult
    }

    @Test
    fun constructorsFillTheirRoles() {
        // Kind 14 holds the lowercase hex alphabet in primary and a table indexed by character
        // code in secondary: '7' gives 7, 'a' and 'A' give 10, 'F' gives 15, and a non-hex
        // character such as 'g' gives -1.
        val hex = MultiRoleHandler(14)
        val decode = hex.secondary as ByteArray
        assertEquals("0123456789abcdef", String(hex.primary as ByteArray))
        assertEquals(listOf<Byte>(7, 10, 10, 15, -1), listOf('7', 'a', 'A', 'F', 'g').map { decode[it.code] })
        assertTrue((MultiRoleHandler(27).primary as Map<*, *>).isEmpty())
        val srgb = ColorSpace.get(ColorSpace.Named.SRGB)
        // A width and height pair goes into secondary, but a width of -1 leaves secondary null.
        assertEquals(listOf(Pair(100, 50), null), listOf(MultiRoleHandler(100, 50, srgb).secondary, MultiRoleHandler(-1, 50, srgb).secondary))
        assertTrue(MultiRoleHandler(WorkDatabase_Impl(app, null, true)).secondary is EntityInsertAdapter)
        val telemetry = MultiRoleHandler(app, 3)
        // The telemetry role starts its AtomicLong at -1.
        assertEquals(-1L, (telemetry.secondary as AtomicLong).get())
        assertEquals(TelemetryClient.API, (telemetry.primary as TelemetryClient).api)
        val strings = MultiRoleHandler(app, 29)
        assertEquals("Welteno", strings.getStringResourceByName("app_name"))
        // A name with no string resource gives null instead of throwing.
        assertNull(strings.getStringResourceByName("no_such_string"))
    }

    @Test
    fun mapCallsReachTheMapService() {
        mapHandler.moveCamera(update)
        // moveCamera must pass the wrapped update object itself to the binder.
        assertSame(update.update, map.cameraUpdate)
        mapHandler.animateCamera(update)
        // animateCamera without a duration is recorded as -1, while the callback variant passes
        // its millisecond value through.
        assertEquals(-1, map.animationMillis)
        mapHandler.animateCameraWithCallback(update, 500)
        assertEquals(500, map.animationMillis)
        mapHandler.apply {
            setMapType(4)
            setTrafficEnabled(true)
            setBuildingsEnabled(true)
            setPadding(0, 100, 0, 0)
            setInfoWindowAdapter(MixedHolder(1, false))
            setLocationSource(LocationSourceHolder())
            setOnCircleClick(CircleClickListener(9))
        }
        // Only index 1 of the padding is checked, which is the top value of 100.
        assertEquals(listOf(4, true, true, 100, true, true, 9), listOf(map.mapType, map.trafficEnabled, map.buildingsEnabled,
                map.padding[1], map.infoWindowAdapter != null, map.locationSource != null, map.circleClickListener))
        mapHandler.setInfoWindowAdapter(null)
        // A null adapter clears the adapter that the binder holds.
        assertNull(map.infoWindowAdapter)
        // Adding a tile overlay returns a non-null handle, and the binder records the overlay's
        // one option value.
        assertTrue(mapHandler.addTileOverlay(TileOverlayOptions(2f)) != null && map.tileOverlays == listOf(2f))
    }

    @Test
    fun mapRepliesAreRead() {
        // With no stored position the handler returns null rather than a default.
        assertNull(mapHandler.getCameraPosition())
        map.position = CameraPosition(1.0, 2.0, 10f, 0f, 0f)
        assertEquals(map.position, mapHandler.getCameraPosition())
        assertNull(mapHandler.getIndoorBuilding())
        map.indoorBuilding = Binder()
        // The indoor building wrapper's delegate must expose the stored binder itself, so the
        // check is by identity.
        assertSame(map.indoorBuilding, mapHandler.getIndoorBuilding()!!.delegate.asBinder())
        assertSame(map.projection, mapHandler.getProjection().delegate!!.asBinder())
        // Two getUiSettings calls return one cached object, and transaction code 25 must be
        // recorded exactly once across this test's calls.
        assertSame(mapHandler.getUiSettings(), mapHandler.getUiSettings())
        assertEquals(1, map.codes.count { it == 25 })
        // Every transaction on this binder throws RemoteException, which shows that getProjection
        // rethrows it wrapped as RemoteFailureException.
        val broken = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw RemoteException("gone")
        }
        assertTrue(runCatching { MultiRoleHandler(MapStub(broken)).getProjection() }.exceptionOrNull() is RemoteFailureException)
    }

    @Test
    fun viewBoundsChecks() {
        // Each tag holds a child's start and end. The parent spans 0 to 100, so only the child at
        // 10 to 90 lies wholly inside, and the child starting at -5 does not.
        val children = listOf(-5 to 50, 10 to 90, 20 to 120, 30 to 60).map { View(app).apply { tag = it } }
        val tracker = object : FrameTracker {
            override fun getParentStart() = 0
            override fun getParentEnd() = 100
            override fun getChildAt(index: Int) = children[index]
            override fun getChildStart(view: View) = (view.tag as Pair<*, *>).first as Int
            override fun getChildEnd(view: View) = (view.tag as Pair<*, *>).second as Int
        }
        val bounds = MultiRoleHandler(tracker)
        assertTrue(bounds.isViewVisible(children[1]))
        assertFalse(bounds.isViewVisible(children[0]))
        // A range from 2 to 2 scans nothing and gives null.
        assertNull(bounds.findChildMatching(2, 2, 0x6003, 0))
        assertSame(children[1], bounds.findChildMatching(0, 4, 0x6003, 0))
        // Scanning from 2 down to -1 returns child 0 with only the second mask but child 1 once
        // the first mask is added, so a match on the first mask wins over one found only under the
        // second.
        assertSame(children[0], bounds.findChildMatching(2, -1, 0, 0x100))
        assertSame(children[1], bounds.findChildMatching(2, -1, 0x6003, 0x100))
    }

    @Test
    fun requestChangesReachLiveDataAndRouter() {
        val handler = MultiRoleHandler(3)
        // The main looper is idled before each read so that work posted to it has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(RequestObserver.INITIAL, (handler.primary as E<*>).value)
        val finished = RequestFinished(IOException("x"))
        handler.onRequestChanged(finished)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(finished, (handler.primary as E<*>).value)
        // A finished request also hands its error to the router in secondary.
        assertSame(finished.error, (handler.secondary as CameraEventRouter).error)
        val started = MultiRoleHandler(3)
        started.onRequestChanged(RequestStarted())
        // A start event records a started value on the router instead.
        assertTrue((started.secondary as CameraEventRouter).started != null)
    }

    @Test
    fun rpcRepliesAreSentAndSendFailuresOnlyLogged() {
        val sent = ArrayList<String>()
        val rpc = MultiRoleHandler(RpcHolder { sent.add(it) }, 7)
        rpc.sendResult("ok")
        rpc.respondWithError("bad")
        // Both replies carry version 2 and the handler's id 7, with the payload under "result" or
        // "error".
        assertEquals(listOf("""{"version":2,"id":7,"result":"ok"}""", """{"version":2,"id":7,"error":"bad"}"""), sent)
        // The sender throws here, and sendResult must still return normally for the test to pass.
        MultiRoleHandler(RpcHolder { throw IllegalStateException("closed") }, 8).sendResult("ok")
    }

    @Test
    fun pendingResultsFailByFlag() {
        val tracker = MultiRoleHandler(27)
        // Primary maps each pending result to a flag, and secondary holds task listeners.
        val flagged = BasePendingResult<Any>()
        val unflagged = BasePendingResult<Any>()
        val listener = ResultListener(); val done = ResultListener().apply { task.setResult("ok") }
        (tracker.primary as MutableMap<Any, Any>).putAll(mapOf(flagged to true, unflagged to false))
        (tracker.secondary as MutableMap<Any, Any>).putAll(mapOf(listener to false, done to false))
        val status = Status(8, "interrupted")
        // Failing with false reaches only the results flagged true.
        tracker.failPendingResults(false, status)
        assertEquals(listOf(status, null), listOf(flagged.status, unflagged.status))
        tracker.failPendingResults(true, status)
        // Failing with true also covers the unflagged result and fails listeners whose task is not
        // yet complete; the task that already finished stays successful.
        assertTrue(unflagged.status === status && !listener.task.isSuccessful() && done.task.isSuccessful())
    }

    @Test
    fun spansAreAppliedOnce() {
        val spans = MultiRoleHandler(30, null, null)
        assertNull(spans.getTarget())
        // Applying to a plain string still reports true but records no target.
        assertTrue(spans.applySpan("ab\uD83D\uDE00", 2, 4, SpanOptions(4)))
        assertNull(spans.getTarget())
        val text = SpannableString("ab\uD83D\uDE00")
        assertTrue(spans.applySpan(text, 2, 4, SpanOptions(0)))
        // On a SpannableString exactly one span is attached, and it starts at index 2, the high
        // surrogate of the pair.
        assertEquals(2, text.getSpanStart(text.getSpans(0, 4, Any::class.java).single()))
    }

    @Test
    fun captureSubmitAndSurfaceResults() {
        val errors = ArrayList<CaptureError>()
        // Errors reach the test through the pipeline's callbacks, and the tracker records whether
        // the stage has finished.
        val stage = CaptureStage(CaptureStage.Tracker(), CaptureStage.Pipeline(CaptureCallbacks { errors.add(it) }))
        val state = CaptureRequestState(false)
        val submit = MultiRoleHandler(2, PaymentHandler(arrayListOf(PendingRequest(5)), state), stage)
        submit.handleFailure(IOException("io"))
        // A submit failure reports the pending request's id 5 with a fixed message and marks the
        // tracker finished.
        assertEquals(5 to "Failed to submit capture request", errors.single().requestId to errors.single().exception.message)
        assertTrue(stage.tracker.finished)
        state.aborted = true
        submit.handleFailure(CaptureException("again", null))
        // Once the request state is aborted, a further failure is not reported and the error count
        // stays at 1.
        assertEquals(1, errors.size)

        val processor = SurfaceProcessor()
        val output = MultiRoleHandler(7, OutputConfig(2), ProcessorRef(processor))
        val surfaces = listOf(OutputSurface(), OutputSurface())
        output.handleResult(surfaces[0])
        processor.released.set(true)
        output.handleResult(surfaces[1])
        // After the processor is released, the second surface is closed instead of passed on, so
        // only the first surface reaches the outputs.
        assertTrue(processor.outputs == surfaces.take(1) && surfaces[1].closed)
        output.handleFailure(CancellationException())
        // On the output role, cancellation and other failures must both return without throwing.
        output.handleFailure(IOException("no surface"))

        val texture = SurfaceTexture(0)
        val host = TextureListener.Host().apply { detachedTexture = texture }
        val release = MultiRoleHandler(1, texture, TextureListener(host))
        // Result code 0 releases the host's detached texture, which leaves it null.
        release.handleResult(SurfaceResult(0))
        assertNull(host.detachedTexture)
        // Any other code, 3 here, throws IllegalStateException, and a failure throws with the
        // fixed message checked below.
        assertTrue(runCatching { release.handleResult(SurfaceResult(3)) }.exceptionOrNull() is IllegalStateException)
        assertEquals("SurfaceReleaseFuture did not complete nicely.",
                runCatching { release.handleFailure(IOException()) }.exceptionOrNull()!!.message)
    }

    @Test
    fun notificationTriggersBecomeBundles() {
        var outcome: Pair<Exception?, List<*>>? = null
        val triggers = MultiRoleHandler(12, ArrayList<Bundle>(), object : MethodCallResult<Any?> {
            override fun onComplete(error: Exception?, result: Any?) {
                // The callback keeps the last error and result list passed to it.
                outcome = error to result as List<*>
            }
        })
        val bundle = Bundle().apply { putString("id", "n1") }
        triggers.handleResult(listOf(TriggerEntry(bundle, Bundle()), TriggerEntry(bundle, null)))
        // Each trigger entry becomes a bundle whose "notification" entry holds the stored
        // notification bundle, whether the trigger bundle is present or null.
        assertEquals(listOf("n1", "n1"), outcome!!.second.map { (it as Bundle).getBundle("notification")!!.getString("id") })
        triggers.handleFailure(IOException("db"))
        // On failure the callback receives an exception whose cause is the IOException, together
        // with the same two-item list.
        assertTrue(outcome!!.first!!.cause is IOException && outcome!!.second.size == 2)
    }

    @Test
    fun captureResultGetters() {
        val tags = TagBundle(mapOf("a" to 1))
        // The getters translate these raw codes, and the enums they should produce are listed
        // below.
        val full = MultiRoleHandler(9, tags, result(SENSOR_TIMESTAMP to 42L, CONTROL_AWB_STATE to 2,
                FLASH_STATE to 3, CONTROL_AE_STATE to 5, CONTROL_AF_STATE to 6,
                SENSOR_SENSITIVITY to 100, CONTROL_POST_RAW_SENSITIVITY_BOOST to 200,
                JPEG_ORIENTATION to 90, CONTROL_AWB_MODE to 0, LENS_FOCAL_LENGTH to 4.5f))
        assertSame(tags, full.getSessionConfig())
        assertEquals(42L, full.getSensorTimestamp())
        assertEquals(listOf(AwbState.CONVERGED, 4, AeState.SEARCHING, AfState.PASSIVE_NOT_FOCUSED),
                listOf(full.getAwbState(), full.getFlashState(), full.getAeState(), full.getAfState()))
        val exif = ExifBuilder()
        full.populateCaptureMetadata(exif)
        // A focal length of 4.5 is written as the rational 4500/1000, and an orientation of 90
        // degrees as the EXIF orientation value 6.
        assertEquals(mapOf("Flash" to "1", "Orientation" to "6", "PhotographicSensitivity" to "200", "FocalLength" to "4500/1000",
                "WhiteBalance" to "1"), exif.attributes)
        // Missing keys and undefined codes both read as unknown.
        for (odd in listOf(result(), result(CONTROL_AWB_STATE to 9, FLASH_STATE to 9,
                CONTROL_AE_STATE to 9, CONTROL_AF_STATE to 9)).map { MultiRoleHandler(9, null, it) }) {
            assertEquals(listOf(AwbState.UNKNOWN, 1, AeState.UNKNOWN, AfState.UNKNOWN),
                    listOf(odd.getAwbState(), odd.getFlashState(), odd.getAeState(), odd.getAfState()))
        }
        // A missing timestamp reads as -1.
        assertEquals(-1L, MultiRoleHandler(9, null, result()).getSensorTimestamp())
        assertSame(full.secondary, full.getCaptureResult())

        val sink = FrameSink()
        // The callbacks wrap each completed result in a new kind-9 handler that carries the tags
        // given here and pass it to the sink, while failures only increase the sink's counter.
        val callbacks = MultiRoleHandler(sink, 0, tags)
        callbacks.onCaptureCompleted(CaptureRequest(), CaptureResultData(result(SENSOR_TIMESTAMP to 7L)))
        val delivered = sink.delivered.single() as MultiRoleHandler
        assertEquals(9 to 7L, delivered.kind to delivered.getSensorTimestamp())
        assertSame(tags, delivered.getSessionConfig())
        callbacks.onCaptureFailed(CaptureRequest(), CaptureFailure(1))
        assertEquals(1, sink.failures)
    }

    @Test
    fun eventStoreProviderBuildsANewStoreEachCall() {
        val packageName = Provider<Any> { "com.welteno" }
        val store = MultiRoleHandler(15, DispatchHolder(14, ContextHolder(app)), packageName)
        val first = store.get() as ChainHolder
        // Each get builds a new chain holder that is wired to a schema manager and to the same
        // package-name provider instance.
        assertTrue(first.config is SchemaManager && first.packageName === packageName && first !== store.get())
    }

    @Test
    fun decodeCallbacks() {
        val stream = MarkableStream(ByteArray(65536))
        MultiRoleHandler(31, stream, null).markSurfaceReleased()
        // After markSurfaceReleased, the stream's mark limit is expected to be 65536.
        assertEquals(65536, stream.markLimit)
        val pooled = ArrayList<Bitmap>()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val catching = ExceptionCatchingStream(ByteArrayInputStream(ByteArray(0)))
        val decoded = MultiRoleHandler(31, null, catching)
        decoded.onDecoded(bitmap, pooled::add)
        catching.exception = IOException("truncated")
        // The first onDecoded succeeds. Once the catching stream holds an exception, the next call
        // rethrows it, and the bitmap goes to the pool callback only in that failing call.
        assertTrue(runCatching { decoded.onDecoded(bitmap, pooled::add) }.exceptionOrNull() is IOException && pooled == listOf(bitmap))
    }

    private val key = "dGhlIHNhbXBsZSBub25jZQ=="
    private val events = ArrayList<String>()
    /**
     * The listener appends "open", each text message and each failure message to events in call
     * order.
     */
    private val socket = WebSocketImpl(key, object : WebSocketImpl.Listener {
        override fun onOpen(webSocket: WebSocketImpl, response: CallResponse) = events.add("open").let {}
        override fun onMessage(webSocket: WebSocketImpl, text: String) = events.add(text).let {}
        override fun onFailure(webSocket: WebSocketImpl, error: Exception, response: CallResponse?) = events.add("fail:" + error.message).let {}
    })

    /**
     * Builds a response with the given status and extensions header. The other upgrade headers are
     * fixed, and one queued text message is delivered after the socket opens.
     */
    private fun upgrade(code: Int, extensions: String): CallResponse = CallResponse(code, CallResponse.Headers("Connection", "Upgrade",
            "Upgrade", "websocket", "Sec-WebSocket-Accept", "s3pPLMBiTxaQ9kYGzzhZRbK+xOo=", "Sec-WebSocket-Extensions", extensions),
            CallResponse.Exchange(ArrayDeque(listOf("hello"))))

    @Test
    fun webSocketUpgradeChecksExtensions() {
        val handler = MultiRoleHandler(32, socket, RequestHolder(WebUrl("https://example.com:8081/debugger-proxy?role=client")))
        handler.onResponse(CallRequest("ws"), upgrade(101, "permessage-deflate; server_max_window_bits=10"))
        // A valid deflate header opens the socket, delivers the queued message and records a
        // server window of 10 bits. The socket's name uses the URL with its path and query
        // replaced by "...".
        assertEquals(listOf("open", "hello", 10, "okhttp/4.12.0 WebSocket https://example.com:8081/..."),
                events + socket.extensions!!.serverMaxWindowBits + socket.name)
        // Each of these headers makes the socket close with code 1010: a window of 16, a client
        // window with a value, a no-context-takeover flag with a value, an unknown parameter, or a
        // different extension name.
        for (bad in listOf("server_max_window_bits=16", "client_max_window_bits=15", "server_no_context_takeover=1", "x=1").map {
                "permessage-deflate; $it" } + "x-webkit-deflate-frame") {
            val other = WebSocketImpl(key, socket.listener)
            MultiRoleHandler(32, other, RequestHolder(WebUrl("https://example.com/"))).onResponse(CallRequest("ws"), upgrade(101, bad))
            assertEquals(bad, 1010, other.closeCode)
        }
        val refused = upgrade(200, "")
        MultiRoleHandler(32, WebSocketImpl(key, socket.listener), null).onResponse(CallRequest("ws"), refused)
        // A non-101 status closes the response, finishes its exchange and reports a failure that
        // names the status.
        assertTrue(refused.closed && refused.exchange!!.finished)
        handler.onCallFailure(CallRequest("ws"), IOException("reset"))
        // A call failure is reported with the exception's message, which becomes the last event.
        assertTrue(events.contains("fail:Expected HTTP 101 response but was '200'") && events.last() == "fail:reset")
    }

    @Test
    fun savedCardDeleteCallbacks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tracked = ArrayList<UserEvents>()
        val holder = TaskHolder(activity, "card-1").apply { savedCards.addAll(listOf("card-1", "card-2")) }
        val listener = MultiRoleHandler(33, holder, PaymentHandler(SavedCardsPresenter { event, _ -> tracked.add(event) }, null))
        listener.onSuccess(DeleteSavedCardResponse())
        // Success removes the holder's card id from the saved list.
        assertEquals(listOf("card-2"), holder.savedCards)
        listener.onFailure(CFErrorResponse("FAILED", "no card", "404", "api"))
        assertEquals(listOf(UserEvents.cfevent_saved_card_delete_error), tracked)
        // Failure tracks the delete-error event and flags the holder.
        assertTrue(holder.deleteFailed)
    }

    @Test
    fun taskCompletionRemovesTheListener() {
        val listener = ResultListener()
        val registry = ListenerRegistry().apply { pending.add(listener) }
        MultiRoleHandler(34, registry, listener).removeListener(tasks.PendingTask())
        // Completing the task removes the listener from the registry's pending set.
        assertTrue(registry.pending.isEmpty())
    }

    @Test
    fun locationUpdatesUseTheNewerCallWhenOffered() {
        val listenerObject = Any()
        val owner = H1_2(0, 0, 0, 0).apply { w = ListenerHolder(ListenerKey(listenerObject, "T"), listenerObject) }
        val request = LocationRequest(100, 1000, 166, 0, Long.MAX_VALUE, Long.MAX_VALUE, Int.MAX_VALUE, 0f, false, 1000, 0, 0, false, null, null)
        val service = LocationServiceBinder()
        // The service keys registrations by the holder's tag plus the identity hash of the
        // listener object.
        val id = "T@" + System.identityHashCode(listenerObject)
        // A client that offers feature version 0 leads the service to record 59, and one offering
        // version 1 leads it to record 88.
        val older = LocationServiceClient(service, arrayOf(ApiFeature("location_updates_with_callback", 0)))
        val updates = MultiRoleHandler(35, owner, request).apply { requestLocationUpdates(older, ResultListener()) }
        val handle = older.listeners.values.single()
        // A second registration for the key from another owner takes over the handle.
        val previous = owner.w!!
        val next = H1_2(0, 0, 0, 0).apply { w = ListenerHolder(previous.key, listenerObject) }
        MultiRoleHandler(35, next, request).requestLocationUpdates(older, ResultListener())
        assertSame(handle, older.listeners.values.single())
        // The handle stays the single entry, the previous holder loses its key, and the first
        // owner now refers to the same holder as next.
        assertTrue(previous.key == null && owner.w === next.w)
        assertEquals(mapOf(id to 59), service.registrations)
        val newer = LocationServiceClient(service, arrayOf(ApiFeature("location_updates_with_callback", 1)))
        updates.requestLocationUpdates(newer, ResultListener())
        assertEquals(88, service.registrations[id])
    }

    @Test
    fun analyticsRowsAreReadById() {
        val database = DatabaseHolder(app)
        val rows = MultiRoleHandler(36, database, null)
        database.writableDatabase.execSQL("INSERT INTO USER_EVENT VALUES ('e1', 'open', 'wifi', '10', '{}', 2), " +
                "('e1', 'pay', 'wifi', '9', '{}', 1), ('e2', 'x', 'x', 'x', 'x', 3)")
        database.writableDatabase.execSQL("INSERT INTO USER_EXCEPTION VALUES ('e1', 'boom', 'error', 'Main', 5)")
        // Rows are filtered by id, so the e2 row is left out and "pay" comes back ahead of "open".
        assertEquals(listOf("pay", "open"), rows.queryUserEvents("e1").map { it.name })
        assertEquals("Main", rows.queryUserExceptions("e1").single().culprit)
        // A missing column ends the read with the rows so far.
        database.writableDatabase.apply {
            execSQL("DROP TABLE USER_EVENT")
            execSQL("CREATE TABLE USER_EVENT (_id TEXT, timestamp INTEGER)")
            execSQL("INSERT INTO USER_EVENT VALUES ('e1', 1)")
        }
        database.close()
        // A read after the table change and close still returns a list, empty here, instead of
        // throwing.
        assertTrue(rows.queryUserEvents("e1").isEmpty())
    }
}
