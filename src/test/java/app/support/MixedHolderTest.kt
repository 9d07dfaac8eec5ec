/*
 * Tests the many roles of MixedHolder, each picked by which constructor is called and, for most,
 * by a trailing kind number. Roles covered include string builders, thread and handler setup,
 * encoders, a request builder, upload completion, throttled telemetry, an image header reader,
 * encoder profile providers, layout measuring, key indexing, completion callbacks, payment config
 * filtering, dev bundle progress and an API level check. Robolectric supplies the application
 * context, the main looper, the shadow log and writable static fields. Each test builds its own
 * holder, so no test depends on another's state, except through LogConfig and Build.VERSION, which
 * two tests set and then set back.
 */
package app.support

import android.content.ClipDescription
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.util.Range
import android.view.Choreographer
import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk
import app.camera.*
import app.common.EncoderFinder
import app.core.support.CallbackHolder
import app.dispatch3.TypedDispatcher
import app.download.DownloadError
import app.encoders.*
import app.encoding.*
import app.futures.CompletionState
import app.logconfig.LogConfig
import app.measure.Measure
import app.measurement.BatchRef
import app.measurement.UploadService
import app.payment.PaymentConfigListener
import app.pool.BufferPool
import app.priority.Priority
import app.transport.BackendRequest
import app.telemetryclient.TelemetryClient
import app.video.VideoEncoderInfo
import app.widgets.*
import com.bumptech.glide.load.ImageHeaderParser
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption
import com.cashfree.pg.core.hidden.utils.CFPaymentModes
import com.facebook.react.devsupport.a_2
import com.facebook.react.devsupport.interfaces.DevLoadingViewManager
import com.facebook.react.uimanager.T_2
import com.google.android.gms.location.LocationRequest
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MixedHolderTest {
    /**
     * Robolectric's application, passed to the context-based constructors and to UploadService.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun taggedBuilderPrintsEntriesInOrder() {
        // Kind 22 is the tagged form: entries print as key=value in the order they were added,
        // inside braces after the name.
        val holder = MixedHolder("name", 22)
        assertEquals("name{}", holder.toString())
        holder.appendEntry(1, "a")
        holder.appendEntry(intArrayOf(1, 2), "b")
        holder.addFlagEntry("m", true)
        holder.appendEntry("v", null)
        // Arrays print their elements, a flag entry prints its boolean, and an entry whose value
        // is null prints only its key, as with v.
        assertEquals("name{a=1, b=[1, 2], m=true, v}", holder.toString())
    }

    @Test
    fun plainBuilderPrintsLinkedNodes() {
        // Kind 1 is the plain form: the holder's number field is a TypedDispatcher that heads a
        // chain linked through each node's number field.
        val holder = MixedHolder("name", 1)
        val first = TypedDispatcher(5, false).apply { text = 1 }
        first.number = TypedDispatcher(5, false).apply { text = intArrayOf(1, 2) }
        (holder.number as TypedDispatcher).number = first
        // The chain is head, then first, then first's successor, and the output lists the texts of
        // the two linked nodes in link order, with arrays expanded.
        assertEquals("name{1, [1, 2]}", holder.toString())
        // A holder built with kind 12 and false does not produce the braces form and falls back to
        // the default class name and hash text.
        assertTrue(MixedHolder(12, false).toString().startsWith("app.support.MixedHolder@"))
    }

    @Test
    fun plainHoldersKeepWhatTheyAreBuiltWith() {
        // Each of these constructors keeps or builds its value: kind 12 is stored, kind 24 starts
        // an empty HashMap in secondaryValue, a context gives a ContextCache of capacity 22, and a
        // null frame source leaves this thread's Choreographer in number.
        assertEquals(12, MixedHolder(12, false).kind)
        assertEquals(HashMap<Any, Any>(), MixedHolder(24).secondaryValue)
        assertEquals(22, (MixedHolder(context as android.content.Context).number as app.cache.ContextCache).capacity)
        assertSame(Choreographer.getInstance(), MixedHolder(null as app.frames.FrameSource?).number)
    }

    @Test
    fun videoQueueRunsOnItsThreadUntilFinalized() {
        // Kind 4 starts a HandlerThread in mainValue and puts in number a Handler bound to that
        // thread's looper, so work posted to it runs off the test thread.
        val holder = MixedHolder(4)
        val thread = holder.mainValue as HandlerThread
        assertEquals("mrousavy/VisionCamera.video", thread.name)
        assertSame(thread.looper, (holder.number as android.os.Handler).looper)
        // finalize is called directly here so the test can check that the looper quits and the
        // thread exits within the five second join.
        holder.finalize()
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun contentInfoReturnsWhatItHolds() {
        val uri = Uri.parse("content://a/1")
        val link = Uri.parse("https://a/1")
        val description = ClipDescription("label", arrayOf("image/png"))
        // Kind 3 stores a content URI, a clip description and a link URI, and hands each back from
        // its accessor.
        val info = MixedHolder(uri, description, link, 3)
        // inputContentInfo returns null for a holder built with this constructor.
        assertEquals(listOf(uri, description, link, null), listOf(info.contentUri(), info.getDescription(), info.linkUri(), info.inputContentInfo()))
    }

    /**
     * Builds a kind 2 encoder from a copied map of object encoders, an empty map of value encoders
     * and a fallback that writes nothing.
     */
    private fun encoder(objectEncoders: Map<Class<*>, ObjectEncoder>) =
        MixedHolder(HashMap(objectEncoders), HashMap<Any, Any>(), FallbackEncoder { _, _ -> }, 2)

    @Test
    fun encodesPayloadWithItsEncoder() {
        val writes = ObjectEncoder { _, context -> context.output.write(byteArrayOf(8, 1)) }
        // encode(null) still reaches the PayloadMessage encoder, and whatever it writes to the
        // context's output is what comes back.
        assertArrayEquals(byteArrayOf(8, 1), encoder(mapOf(PayloadMessage::class.java to writes)).encode(null))
        val fails = ObjectEncoder { _, context -> context.output.write(8); throw IOException() }
        // An IOException from the encoder is not passed on: the single byte written before the
        // throw is returned.
        assertArrayEquals(byteArrayOf(8), encoder(mapOf(PayloadMessage::class.java to fails)).encode(null))
        // With no encoder for the class, encoding throws EncodingException naming the fully
        // qualified class.
        val error = assertThrows(EncodingException::class.java) { encoder(emptyMap()).encode(PayloadMessage()) }
        assertEquals("No encoder for class app.encoding.PayloadMessage", error.message)
    }

    @Test
    fun requestBuilderNamesMissingPropertiesAndBuilds() {
        // Kind 6 is a request builder; build checks both required properties and lists the missing
        // ones in the message in the order backendName, then priority.
        val builder = MixedHolder(null as Any?, null as Any?, null, 6)
        assertEquals("Missing required properties: backendName priority", assertThrows(IllegalStateException::class.java) { builder.build() }.message)
        // setIconPackage is the setter for backendName and rejects null at once, before build is
        // ever called.
        assertEquals("Null backendName", assertThrows(NullPointerException::class.java) { builder.setIconPackage(null) }.message)
        builder.setIconPackage("cct")
        builder.secondaryValue = Priority.HIGHEST
        // Priority is set straight through secondaryValue, and the second BackendRequest field
        // stays null because nothing sets it.
        assertEquals(BackendRequest("cct", null, Priority.HIGHEST), builder.build())
    }

    @Test
    fun uploadCompletion() {
        ShadowLog.clear()
        val service = UploadService(context)
        // Two stored batches, 1 and 2, both for "app"; the holders below complete uploads for
        // batch ids 1, 2 and 3.
        service.store.batches.putAll(mapOf(1L to "app", 2L to "app"))
        // The queued task only writes batch 9, so finding "drained" afterwards proves that
        // completing an upload drains the service queue.
        service.queue.add(Runnable { service.store.batches[9L] = "drained" })
        // A 204 completion records "app" as a started upload, clears the uploading flag and runs
        // the queued task.
        MixedHolder(service, "app", BatchRef(1)).uploadStarted("u", 204, null, null, null)
        assertEquals(listOf("app"), service.startedUploads)
        assertFalse(service.uploading)
        assertEquals("drained", service.store.batches.remove(9L))
        MixedHolder(service, "app", BatchRef(2)).uploadStarted("u", 200, null, null, null)
        // After the 200 completion for batch 2, and with batch 9 taken out by the test, no batches
        // remain and one run has been scheduled.
        assertEquals(listOf(0, 1), listOf(service.store.batches.size, service.scheduledRuns))
        assertTrue(ShadowLog.getLogsForTag("FA")[0].msg.startsWith("Successfully uploaded batch"))
        // A 500 completion counts one retry for batch 3, schedules a second run and logs the
        // response body.
        MixedHolder(service, "app", BatchRef(3)).uploadStarted("u", 500, null, "x".repeat(40).toByteArray(), null)
        assertEquals(listOf(1, 2), listOf(service.store.retries[3L], service.scheduledRuns))
        // The third log line under tag FA ends with the app id, the status and only the first 32
        // of the 40 body characters.
        assertTrue(ShadowLog.getLogsForTag("FA")[2].msg.endsWith("app, 500, " + "x".repeat(32)))
    }

    @Test
    fun telemetryIsSentAtMostOnceEveryThirtyMinutes() {
        val holder = MixedHolder(context, null)
        val client = holder.number as TelemetryClient
        // The first call logs one event at once with method key 36301, status 0 and latency 40.
        holder.recordApiCall(0, 40, 1L, 41L)
        val event = client.logged.single().events.single()
        assertEquals(listOf(36301, 0, 40), listOf(event.methodKey, event.resultStatusCode, event.latencyMillis))
        // A second identical call inside the window adds nothing, so the client still holds one
        // log.
        holder.recordApiCall(0, 40, 1L, 41L)
        assertEquals(1, client.logged.size)
        // Advancing the main looper by 31 minutes moves past the thirty minute window, so the next
        // call logs again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        holder.recordApiCall(0, 40, 1L, 41L)
        assertEquals(2, client.logged.size)
    }

    @Test
    fun locationSourceAsksForHighAccuracyEveryFiveSeconds() {
        val request = MixedHolder(T_2(context)).number as LocationRequest
        assertEquals(100, request.c)
        // The request asks for updates every 5000 ms, allows them as often as every 833 ms, which
        // is 5000 / 6 rounded down, and accepts locations up to 5000 ms old.
        assertEquals(listOf(5000L, 833L, 5000L), listOf(request.intervalMillis, request.minUpdateIntervalMillis, request.maxUpdateAgeMillis))
    }

    @Test
    fun imageCachingServiceLogsItsCacheSize() {
        ShadowLog.clear()
        // Level 2 lets the service's log line through; level 4 is set again right after so later
        // tests keep that level.
        LogConfig.get().level = 2
        MixedHolder(context, null, null)
        LogConfig.get().level = 4
        // The service logs its cache size as a bare number, which must be at least 2048.
        assertTrue(ShadowLog.getLogsForTag("ImageCachingService").single().msg.toInt() >= 2048)
    }

    /**
     * A 100 by 50 JPEG written by ImageIO, with an EXIF segment carrying the orientation read in
     * the reader test.
     */
    private val jpeg: ByteArray by lazy {
        val out = ByteArrayOutputStream()
        ImageIO.write(java.awt.image.BufferedImage(100, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out)
        val bytes = out.toByteArray()
        // an EXIF segment with orientation 6 right after the start-of-image marker
        val exif = "FFE1002245786966000049492A0008000000010012010300010000000600000000000000".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        bytes.copyOfRange(0, 2) + exif + bytes.copyOfRange(2, bytes.size)
    }

    private val parser = object : ImageHeaderParser {
        // Reports JPEG only when the first two bytes read are FF then D8, so a stream that was not
        // rewound to its start would read as UNKNOWN.
        override fun getType(stream: InputStream) =
            if (stream.read() == 0xFF && stream.read() == 0xD8) ImageHeaderParser.ImageType.JPEG else ImageHeaderParser.ImageType.UNKNOWN

        // Orientation comes from the EXIF tag through ExifInterface, with -1 when the tag is
        // absent.
        override fun getOrientation(stream: InputStream, pool: BufferPool) =
            android.media.ExifInterface(stream).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, -1)
    }

    /**
     * The reader must give the stream back to each step from its start: orientation, type and full
     * decode each read the same bytes.
     */
    @Test
    fun imageReaderRewindsForOrientationTypeAndPixels() {
        val reader = MixedHolder(BufferPool(), jpeg.inputStream(), arrayListOf(parser))
        // Orientation 6 is the value in the inserted EXIF segment.
        assertEquals(6, reader.imageOrientation())
        assertEquals(ImageHeaderParser.ImageType.JPEG, reader.imageType())
        val bitmap = reader.decodeBitmap(BitmapFactory.Options())!!
        assertEquals(listOf(100, 50), listOf(bitmap.width, bitmap.height))
        // stopGrowingBuffers leaves a mark limit of 65536 on the stream the reader holds in
        // mainValue.
        reader.stopGrowingBuffers()
        assertEquals(65536, (reader.mainValue as com.bumptech.glide.load.data.i_2).v.markLimit)
        // A null parser list is rejected in the constructor with the message shown.
        assertEquals("Argument must not be null", assertThrows(NullPointerException::class.java) { MixedHolder(BufferPool(), jpeg.inputStream(), null) }.message)
    }

    /**
     * Builds video settings with fixed codec fields; only size, bitrate and HDR format vary
     * between tests.
     */
    private fun settings(width: Int, height: Int, bitrate: Int = 10_000_000, hdrFormat: Int = 0) =
        VideoSettings(2, "video/avc", bitrate, 30, width, height, 1, 8, 0, hdrFormat)

    /**
     * Provider counts every getEncoderProfiles call, so the test can see how many fetches a
     * wrapper makes.
     */
    private class Provider(val profiles: Map<Int, VideoProfile>) : EncoderProfilesProvider {
        var calls = 0
        override fun isSupported(quality: Int) = quality in profiles
        override fun getEncoderProfiles(quality: Int) = profiles[quality].also { calls++ }
    }

    private fun profile(vararg entries: VideoSettings) = ImmutableVideoProfile.create(0, 2, emptyList<Any>(), entries.toList())

    /**
     * The quirk changes 1280 by 720 to 960 by 720, a 4:3 ratio at the same height, and leaves 3840
     * by 2160 as it is.
     */
    @Test
    fun stretchedQuirkResizesAndCaches() {
        val provider = Provider(mapOf(5 to profile(settings(1280, 720)), 8 to profile(settings(3840, 2160))))
        val holder = MixedHolder(provider, Quirks(listOf(StretchedVideoResolutionQuirk())))
        assertTrue(holder.isSupported(5))
        assertEquals(listOf(settings(960, 720)), holder.getEncoderProfiles(5)!!.videoSettings())
        assertEquals(listOf(settings(3840, 2160)), holder.getEncoderProfiles(8)!!.videoSettings())
        // Two qualities were fetched and the provider saw two calls, so isSupported(5) did not
        // fetch profiles itself.
        assertEquals(2, provider.calls)
        assertFalse(holder.isSupported(6))
        // With no quirks the wrapper returns the provider's entries unchanged.
        assertEquals(listOf(settings(1280, 720)), MixedHolder(provider, Quirks(emptyList())).getEncoderProfiles(5)!!.videoSettings())
    }

    /**
     * Wraps a provider with one 1920 by 1080 quality in a second holder, whose encoder finder
     * returns the given encoder only for HEVC.
     */
    private fun hdrEntries(encoder: VideoEncoderInfo?): List<VideoSettings>? {
        val base = MixedHolder(Provider(mapOf(6 to profile(settings(1920, 1080)))), Quirks(emptyList()))
        val holder = MixedHolder(base)
        holder.number = EncoderFinder { config -> encoder.takeIf { config.mediaType == "video/hevc" } }
        assertTrue(holder.isSupported(6))
        return holder.getEncoderProfiles(6)?.videoSettings()
    }

    /**
     * A fake HEVC encoder that accepts any width up to maxWidth and reports the given bitrate
     * range.
     */
    private fun hevc(range: Range<Int>, maxWidth: Int) = object : VideoEncoderInfo {
        override fun supportsSize(width: Int, height: Int) = width <= maxWidth
        override fun bitrateRange() = range
    }

    /**
     * The added HDR entry scales the 10 Mbps bitrate by 1.25 to 12.5 Mbps, uses HEVC, 10 bits,
     * profile 5 and HDR format 1, and keeps the source size.
     */
    @Test
    fun backupHdrAddsScaledClampedHevcEntry() {
        val hdr = VideoSettings(5, "video/hevc", 12_500_000, 30, 1920, 1080, 2, 10, 0, 1)
        assertEquals(listOf(settings(1920, 1080), hdr), hdrEntries(hevc(Range(1_000_000, 20_000_000), 4096)))
        // With an upper bitrate of 10 Mbps the 12.5 Mbps value is clamped to 10 Mbps.
        assertEquals(listOf(settings(1920, 1080), hdr.copy(bitrate = 10_000_000)), hdrEntries(hevc(Range(1_000_000, 10_000_000), 4096)))
        // An encoder that tops out at 1280 wide cannot take 1920, so no HDR entry is added.
        assertEquals(listOf(settings(1920, 1080)), hdrEntries(hevc(Range(1_000_000, 20_000_000), 1280)))
        // No HEVC encoder means only the original entry is returned.
        assertEquals(listOf(settings(1920, 1080)), hdrEntries(null))
    }

    @Test
    fun measurerTreatsRatioMatchAsFixed() {
        // Horizontal behavior 3 with a 1.5 ratio and match default 4 is the case the measurer
        // hands over as fixed.
        val widget = Widget().apply { dimensionBehaviors[0] = 3; dimensionRatio = 1.5f; matchConstraintDefaults[0] = 4 }
        val seen = ArrayList<Int>()
        val holder = MixedHolder(WidgetContainer())
        val needsPass = holder.measureWidget(2, widget) { _, m ->
            seen += listOf(m.horizontalBehavior, m.verticalBehavior, m.strategy)
            m.measuredWidth = 30; m.measuredHeight = 20; m.measuredBaseline = 5; m.measuredHasBaseline = true; m.needsSolverPass = true
        }
        // The callback saw behavior 1 in both directions and strategy 2.
        assertEquals(listOf(1, 1, 2), seen)
        // Measured width, height and baseline are copied onto the widget, and the shared Measure's
        // strategy is back to 0 after the call.
        assertEquals(listOf(30, 20, 5, 0), listOf(widget.width(), widget.height(), widget.baselineDistance, (holder.number as Measure).strategy))
        // The callback's request for a solver pass is returned, and the widget's own horizontal
        // behavior is left at 3.
        assertTrue(needsPass && widget.hasBaseline && widget.dimensionBehaviors[0] == 3)
    }

    @Test
    fun solveSetsSizeRestoresMinimumsAndLaysOut() {
        // A negative minimum width and a minimum height larger than the height to be solved test
        // how minimums are kept.
        val root = WidgetContainer().apply { minWidth = -5; minHeight = 60 }
        val match = Widget().apply { dimensionBehaviors[1] = 3 }
        root.children.addAll(listOf(Widget(), match))
        val holder = MixedHolder(root)
        holder.solveWithSize(root, 7, 100, 50)
        // Size 100 by 50 and optimization level 7 are applied; the minimum width reads back as 0
        // and the minimum height of 60 is kept.
        assertEquals(listOf(100, 50, 0, 60, 7), listOf(root.width(), root.height(), root.minWidth, root.minHeight, root.optimizationLevel))
        assertEquals(50, match.height())
        // Only the child with vertical behavior 3 is collected into mainValue, and the layout
        // graph is marked dirty.
        holder.updateVariableWidgets(root)
        assertEquals(listOf(match), holder.mainValue)
        assertTrue(root.graph.dirty)
    }

    @Test
    fun keysGetDenseIndicesAndLastValueWins() {
        // Keys a, b, a with values 1, 2, 3 give index 0 to a and 1 to b, in first-seen order.
        val holder = MixedHolder(arrayOf<String?>("a", "b", "a") as Array<Any?>, arrayOf<Any?>(1, 2, 3))
        assertArrayEquals(intArrayOf(0, 1, 0), holder.mainValue as IntArray)
        assertArrayEquals(arrayOf("a", "b"), holder.number as Array<*>)
        assertEquals(String::class.java, (holder.number as Array<*>).javaClass.componentType)
        // The values array keeps one slot per distinct key, so a's later 3 replaces its 1, giving
        // [3, 2].
        assertArrayEquals(arrayOf<Any?>(3, 2), holder.secondaryValue as Array<*>)
        // An empty index array yields an empty result.
        assertEquals(0, MixedHolder.arrangeByIndex(IntArray(0), arrayOf()).size)
    }

    @Test
    fun resultClearsCurrentAndErrorFlushesPendingItems() {
        val state = CompletionState().apply { current = "op" }
        val expected = listOf(PendingItem(), PendingItem())
        val items = ArrayList(expected)
        val received = ArrayList<PendingItem>()
        val holder = MixedHolder(state, items, PendingItemSink { received.add(it) }, 9)
        // A result clears the current operation but leaves both pending items in place.
        holder.onResult("done")
        assertEquals(listOf(null, 2), listOf(state.current, items.size))
        state.current = "op"
        // An error also clears the current operation and hands every pending item to the sink,
        // emptying the list.
        holder.onError(IllegalStateException())
        assertEquals(listOf(null, 0), listOf(state.current, items.size))
        // The sink received the same items in their original order.
        assertEquals(expected, received)
    }

    /**
     * Records the failure message or the reported mode list in calls, in the order the callbacks
     * arrive.
     */
    private class ConfigListener : PaymentConfigListener {
        val calls = ArrayList<Any>()
        override fun onFailure(response: CFErrorResponse) { calls.add(response.message) }
        override fun onConfigReady(response: ConfigResponse, modes: ArrayList<CFPaymentModes>) { calls.add(modes) }
    }

    @Test
    fun paymentConfigKeepsOfferedModesAndTidiesNames() {
        val modes = ConfigResponse.PaymentModes()
        listOf("X" to "Xyz Bank", "SBIN" to "State Bank of India", "A" to "Abc Co  Bank", "B" to "Bank").forEach { modes.netBanking.add(PaymentOption(it.first, it.second)) }
        listOf("epaylater" to "ePayLater", "s" to "Simpl Pay Later", "l" to "Lazy PayLater", "p" to "Pay Later").forEach { modes.payLater.add(PaymentOption(it.first, it.second)) }
        val listener = ConfigListener()
        // Of the three offered modes, CARD has no options in the config, so only PAY_LATER and NB
        // are reported, in offered order.
        MixedHolder(TypedDispatcher(0, false), linkedSetOf(CFPaymentModes.CARD, CFPaymentModes.PAY_LATER, CFPaymentModes.NB), listener, 12).onSuccess(ConfigResponse(modes))
        assertEquals(listOf(arrayListOf(CFPaymentModes.PAY_LATER, CFPaymentModes.NB)), listener.calls)
        // Names lose a trailing Bank, the SBIN entry becomes SBI and sorts first, and the rest
        // follow alphabetically; a bare Bank stays as it is.
        assertEquals(listOf("SBI", "Abc Co ", "Bank", "Xyz"), modes.netBanking.map { it.sanitizedName })
        // The epaylater entry is dropped, Pay Later suffixes are cut, and the rest keep their
        // order.
        assertEquals(listOf("Simpl", "Lazy", "Pay Later"), modes.payLater.map { it.sanitizedName })
        val events = TypedDispatcher(0, false)
        // A config with no payment modes calls onFailure with this message and queues an
        // initiation error event on the dispatcher.
        MixedHolder(events, linkedSetOf(CFPaymentModes.NB), listener, 12).onSuccess(ConfigResponse(null))
        assertEquals("no payment_modes are enabled.", listener.calls[1])
        assertEquals(UserEvents.cfevent_payment_initiation_error, events.pendingEvents.single().first)
    }

    /**
     * Records progress updates and hides, so the test can check their order.
     */
    private class Indicator(val shown: ArrayList<Any?> = ArrayList()) : DevLoadingViewManager {
        override fun updateProgress(status: String?, done: Int?, total: Int?) { shown.add(listOf(status, done, total)) }
        override fun hide() { shown.add("hidden") }
    }

    @Test
    fun devBundleProgressAndFailure() {
        val server = a_2().apply { c = Indicator(); s = true }
        val heard = ArrayList<DownloadError>()
        val holder = MixedHolder(server as Any?, null as Any?, CallbackHolder(app.bundle.BundleCallback { heard.add(it) }), 3)
        // Progress and the failure go through the holder; the callback hears the failure at once.
        holder.notifyProgress("Loading", 5, 10)
        val cause = DownloadError("offline")
        holder.onBundleDownloadFailed(cause)
        assertEquals(listOf(cause), heard)
        // The indicator is only checked after the main looper idles, since its updates are posted
        // there.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("Loading", 5, 10), "hidden"), (server.c as Indicator).shown)
        assertSame(cause, server.shownError)
        // The failure hides the indicator, shows the same error object and clears the server's
        // flag.
        assertFalse(server.s)
    }

    @Test
    fun apiLevelCheckPassesOnlyBelow29() {
        // At the runner's SDK level the check throws; at 28 it returns normally.
        assertThrows(UnsupportedClassVersionError::class.java) { MixedHolder.checkApiLevel() }
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        MixedHolder.checkApiLevel()
        // SDK_INT is set to 35 again so that later tests do not see 28.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
}
