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
import app.camera.EncoderProfilesProvider
import app.camera.ImmutableVideoProfile
import app.camera.PendingItem
import app.camera.Quirks
import app.camera.VideoProfile
import app.camera.VideoSettings
import app.common.EncoderFinder
import app.core.support.CallbackHolder
import app.dispatch3.TypedDispatcher
import app.download.DownloadError
import app.encoders.EncodingException
import app.encoders.ObjectEncoder
import app.encoding.FallbackEncoder
import app.encoding.PayloadMessage
import app.futures.CompletionState
import app.logconfig.LogConfig
import app.measure.Measure
import app.measurement.BatchRef
import app.measurement.UploadService
import app.payment.PaymentConfigListener
import app.pool.BufferPool
import app.priority.Priority
import app.telemetryclient.TelemetryClient
import app.video.VideoEncoderInfo
import app.widgets.Widget
import app.widgets.WidgetContainer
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
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MixedHolderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun taggedBuilderPrintsEntriesInOrder() {
        val holder = MixedHolder("name", 22)
        assertEquals("name{}", holder.toString())
        holder.appendEntry(1, "a")
        holder.appendEntry(intArrayOf(1, 2), "b")
        holder.addFlagEntry("m", true)
        holder.appendEntry("v", null)
        assertEquals("name{a=1, b=[1, 2], m=true, v}", holder.toString())
    }

    @Test
    fun plainBuilderPrintsLinkedNodesAndOtherKindsPrintAsObjects() {
        val holder = MixedHolder("name", 1)
        val first = TypedDispatcher(5, false).apply { text = 1 }
        first.number = TypedDispatcher(5, false).apply { text = intArrayOf(1, 2) }
        (holder.number as TypedDispatcher).number = first
        assertEquals("name{1, [1, 2]}", holder.toString())
        assertTrue(MixedHolder(12, false).toString().startsWith("app.support.MixedHolder@"))
    }

    @Test
    fun plainHoldersKeepWhatTheyAreBuiltWith() {
        val bare = MixedHolder(12, false)
        assertEquals(listOf(12, null, null, null), listOf(bare.method, bare.mainValue, bare.number, bare.secondaryValue))
        val maps = MixedHolder(24)
        assertEquals(listOf(HashMap<Any, Any>(), HashMap(), HashMap()), listOf(maps.mainValue, maps.number, maps.secondaryValue))
        assertEquals(19, MixedHolder(context as android.content.Context).method)
        assertSame(Choreographer.getInstance(), MixedHolder(null as app.frames.FrameSource?).number)
        assertNull(MixedHolder.primaryInstance ?: MixedHolder.secondaryInstance)
    }

    @Test
    fun videoQueueRunsOnItsThreadUntilFinalized() {
        val holder = MixedHolder(4)
        val thread = holder.mainValue as HandlerThread
        assertEquals("mrousavy/VisionCamera.video", thread.name)
        val ranOn = AtomicReference<Thread>()
        val done = CountDownLatch(1)
        (holder.secondaryValue as java.util.concurrent.Executor).execute { ranOn.set(Thread.currentThread()); done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertSame(thread, ranOn.get())
        holder.finalize()
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun contentInfoReturnsWhatItHolds() {
        val uri = Uri.parse("content://a/1")
        val link = Uri.parse("https://example.com/1")
        val description = ClipDescription("label", arrayOf("image/png"))
        val info = MixedHolder(uri, description, link, 3)
        assertEquals(listOf(uri, description, link, null), listOf(info.contentUri(), info.getDescription(), info.linkUri(), info.inputContentInfo()))
        info.requestPermission()
    }

    private fun encoder(objectEncoders: Map<Class<*>, ObjectEncoder>) =
        MixedHolder(HashMap(objectEncoders), HashMap<Any, Any>(), FallbackEncoder { _, _ -> }, 2)

    @Test
    fun encodesPayloadWithItsEncoderAndKeepsBytesBeforeAnIoError() {
        val writes = ObjectEncoder { _, context -> context.output.write(byteArrayOf(8, 1)) }
        assertArrayEquals(byteArrayOf(8, 1), encoder(mapOf(PayloadMessage::class.java to writes)).encode(PayloadMessage()))
        val fails = ObjectEncoder { _, context -> context.output.write(8); throw IOException("closed") }
        assertArrayEquals(byteArrayOf(8), encoder(mapOf(PayloadMessage::class.java to fails)).encode(PayloadMessage()))
        val error = assertThrows(EncodingException::class.java) { encoder(emptyMap()).encode(PayloadMessage()) }
        assertEquals("No encoder for class app.encoding.PayloadMessage", error.message)
    }

    @Test
    fun requestBuilderNamesMissingPropertiesAndBuilds() {
        val builder = MixedHolder(null as Any?, byteArrayOf(1) as Any?, null, 6)
        assertEquals("Missing required properties: backendName priority", assertThrows(IllegalStateException::class.java) { builder.build() }.message)
        assertEquals("Null backendName", assertThrows(NullPointerException::class.java) { builder.setIconPackage(null) }.message)
        builder.setIconPackage("cct")
        assertEquals("Missing required properties: priority", assertThrows(IllegalStateException::class.java) { builder.build() }.message)
        builder.secondaryValue = Priority.HIGHEST
        val request = builder.build()
        assertEquals(listOf("cct", Priority.HIGHEST), listOf(request.backendName, request.priority))
    }

    @Test
    fun uploadSuccessRemovesBatchAndUploadsMoreOrSchedules() {
        ShadowLog.clear()
        val service = UploadService(context)
        service.store.batches.putAll(mapOf(1L to "app", 2L to "app"))
        service.queue.add(Runnable { service.store.batches[9L] = "drained" })
        MixedHolder(service, "app", BatchRef(1)).uploadStarted("u", 204, null, null, null)
        assertEquals(listOf("app"), service.startedUploads)
        assertFalse(service.uploading)
        assertEquals("drained", service.store.batches.remove(9L))
        MixedHolder(service, "app", BatchRef(2)).uploadStarted("u", 200, null, null, null)
        assertEquals(listOf(0, 1), listOf(service.store.batches.size, service.scheduledRuns))
        assertTrue(ShadowLog.getLogsForTag("FA")[0].msg.startsWith("Successfully uploaded batch"))
    }

    @Test
    fun uploadFailureLogsBodyHeadAndCountsRetry() {
        ShadowLog.clear()
        val service = UploadService(context)
        service.store.batches[3L] = "app"
        MixedHolder(service, "app", BatchRef(3)).uploadStarted("u", 500, null, "x".repeat(40).toByteArray(), null)
        assertEquals(listOf(1, 1), listOf(service.store.retries[3L], service.scheduledRuns))
        assertTrue(ShadowLog.getLogsForTag("FA")[0].msg.endsWith("app, 500, " + "x".repeat(32)))
        MixedHolder(service, "app", BatchRef(3)).uploadStarted("u", 200, IOException("reset"), null, null)
        assertEquals(2, service.store.retries[3L])
        val elsewhere = Thread { assertThrows(IllegalStateException::class.java) { MixedHolder(service, "app", BatchRef(3)).uploadStarted("u", 200, null, null, null) } }
        elsewhere.start()
        elsewhere.join()
        assertTrue(service.store.batches.containsKey(3L))
    }

    @Test
    fun telemetryIsSentAtMostOnceEveryThirtyMinutes() {
        val holder = MixedHolder(context, null)
        val client = holder.number as TelemetryClient
        holder.recordApiCall(0, 40, 1L, 41L)
        val event = client.logged.single().events.single()
        assertEquals(listOf(36301, 0, 40), listOf(event.methodKey, event.resultStatusCode, event.latencyMillis))
        assertTrue((holder.secondaryValue as AtomicLong).get() >= 0)
        holder.recordApiCall(0, 40, 1L, 41L)
        assertEquals(1, client.logged.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        holder.recordApiCall(0, 40, 1L, 41L)
        assertEquals(2, client.logged.size)
    }

    @Test
    fun locationSourceAsksForHighAccuracyEveryFiveSeconds() {
        val request = MixedHolder(T_2(context)).number as LocationRequest
        assertEquals(100, request.c)
        assertEquals(listOf(5000L, 833L, 5000L), listOf(request.intervalMillis, request.minUpdateIntervalMillis, request.maxUpdateAgeMillis))
    }

    @Test
    fun imageCachingServiceLogsItsCacheSize() {
        ShadowLog.clear()
        LogConfig.get().level = 2
        try {
            MixedHolder(context, null, null)
        } finally {
            LogConfig.get().level = 4
        }
        assertTrue(ShadowLog.getLogsForTag("ImageCachingService").single().msg.toInt() >= 2048)
    }

    private val jpeg: ByteArray by lazy {
        val out = ByteArrayOutputStream()
        ImageIO.write(java.awt.image.BufferedImage(100, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out)
        val bytes = out.toByteArray()
        // an EXIF segment with orientation 6 right after the start-of-image marker
        val exif = intArrayOf(0xFF, 0xE1, 0, 34, 'E'.code, 'x'.code, 'i'.code, 'f'.code, 0, 0, 'M'.code, 'M'.code, 0, 42, 0, 0, 0, 8,
            0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0).map { it.toByte() }.toByteArray()
        bytes.copyOfRange(0, 2) + exif + bytes.copyOfRange(2, bytes.size)
    }

    private val parser = object : ImageHeaderParser {
        override fun getType(stream: InputStream) =
            if (stream.read() == 0xFF && stream.read() == 0xD8) ImageHeaderParser.ImageType.JPEG else ImageHeaderParser.ImageType.UNKNOWN

        override fun getOrientation(stream: InputStream, pool: BufferPool) =
            android.media.ExifInterface(stream).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, -1)
    }

    @Test
    fun imageReaderRewindsForOrientationTypeAndPixels() {
        val reader = MixedHolder(BufferPool(), jpeg.inputStream(), arrayListOf(parser))
        assertEquals(6, reader.imageOrientation())
        assertEquals(ImageHeaderParser.ImageType.JPEG, reader.imageType())
        val bitmap = reader.decodeBitmap(BitmapFactory.Options())!!
        assertEquals(listOf(100, 50), listOf(bitmap.width, bitmap.height))
        reader.stopGrowingBuffers()
        assertEquals(65536, (reader.mainValue as com.bumptech.glide.load.data.i_2).v.markLimit)
        assertEquals("Argument must not be null", assertThrows(NullPointerException::class.java) { MixedHolder(BufferPool(), jpeg.inputStream(), null) }.message)
    }

    private fun settings(width: Int, height: Int, bitrate: Int = 10_000_000, hdrFormat: Int = 0) =
        VideoSettings(2, "video/avc", bitrate, 30, width, height, 1, 8, 0, hdrFormat)

    private class Provider(val profiles: Map<Int, VideoProfile>) : EncoderProfilesProvider {
        var calls = 0
        override fun isSupported(quality: Int) = quality in profiles
        override fun getEncoderProfiles(quality: Int) = profiles[quality].also { calls++ }
    }

    private fun profile(vararg entries: VideoSettings) = ImmutableVideoProfile.create(0, 2, emptyList<Any>(), entries.toList())

    @Test
    fun stretchedQuirkResizesQualitiesFourToSixAndCaches() {
        val provider = Provider(mapOf(5 to profile(settings(1280, 720)), 8 to profile(settings(3840, 2160))))
        val holder = MixedHolder(provider, Quirks(listOf(StretchedVideoResolutionQuirk())))
        assertTrue(holder.isSupported(5))
        assertEquals(listOf(settings(960, 720)), holder.getEncoderProfiles(5)!!.videoSettings())
        assertEquals(listOf(settings(3840, 2160)), holder.getEncoderProfiles(8)!!.videoSettings())
        assertEquals(2, provider.calls)
        assertFalse(holder.isSupported(6))
        assertEquals(listOf(settings(1280, 720)), MixedHolder(provider, Quirks(emptyList())).getEncoderProfiles(5)!!.videoSettings())
    }

    private fun hdrEntries(encoder: VideoEncoderInfo?): List<VideoSettings>? {
        val base = MixedHolder(Provider(mapOf(6 to profile(settings(1920, 1080)))), Quirks(emptyList()))
        val holder = MixedHolder(base)
        holder.number = EncoderFinder { config -> encoder.takeIf { config.mediaType == "video/hevc" } }
        assertEquals(holder.isSupported(6), true)
        return holder.getEncoderProfiles(6)?.videoSettings()
    }

    private fun hevc(range: Range<Int>, maxWidth: Int) = object : VideoEncoderInfo {
        override fun supportsSize(width: Int, height: Int) = width <= maxWidth
        override fun bitrateRange() = range
    }

    @Test
    fun backupHdrAddsScaledClampedHevcEntryWhenAnEncoderTakesIt() {
        val hdr = VideoSettings(5, "video/hevc", 12_500_000, 30, 1920, 1080, 2, 10, 0, 1)
        assertEquals(listOf(settings(1920, 1080), hdr), hdrEntries(hevc(Range(1_000_000, 20_000_000), 4096)))
        assertEquals(listOf(settings(1920, 1080), hdr.copy(bitrate = 10_000_000)), hdrEntries(hevc(Range(1_000_000, 10_000_000), 4096)))
        assertEquals(listOf(settings(1920, 1080)), hdrEntries(hevc(Range(1_000_000, 20_000_000), 1280)))
        assertEquals(listOf(settings(1920, 1080)), hdrEntries(null))
    }

    @Test
    fun measurerTreatsRatioMatchAsFixedAndWritesSizeBack() {
        val widget = Widget().apply { dimensionBehaviors[0] = 3; dimensionRatio = 1.5f; matchConstraintDefaults[0] = 4 }
        val seen = Measure()
        val holder = MixedHolder(WidgetContainer())
        val needsPass = holder.measureWidget(2, widget) { _, m ->
            seen.horizontalBehavior = m.horizontalBehavior; seen.verticalBehavior = m.verticalBehavior; seen.strategy = m.strategy
            m.measuredWidth = 30; m.measuredHeight = 20; m.measuredBaseline = 5; m.measuredHasBaseline = true; m.needsSolverPass = true
        }
        assertEquals(listOf(1, 1, 2), listOf(seen.horizontalBehavior, seen.verticalBehavior, seen.strategy))
        assertEquals(listOf(30, 20, 5, 0), listOf(widget.width(), widget.height(), widget.baselineDistance, (holder.number as Measure).strategy))
        assertTrue(needsPass && widget.hasBaseline && widget.dimensionBehaviors[0] == 3)
    }

    @Test
    fun solveSetsSizeRestoresMinimumsAndLaysOut() {
        val root = WidgetContainer().apply { minWidth = -5; minHeight = 60 }
        val fixed = Widget()
        val match = Widget().apply { dimensionBehaviors[1] = 3 }
        root.children.addAll(listOf(fixed, match))
        val holder = MixedHolder(root)
        holder.solveWithSize(root, 7, 100, 50)
        assertEquals(listOf(100, 50, 0, 60, 7), listOf(root.width(), root.height(), root.minWidth, root.minHeight, root.optimizationLevel))
        assertEquals(50, match.height())
        holder.updateVariableWidgets(root)
        assertEquals(listOf(match), holder.mainValue)
        assertTrue(root.graph.dirty)
    }

    @Test
    fun keysGetDenseIndicesAndLastValueWins() {
        val holder = MixedHolder(arrayOf<String?>("a", "b", "a") as Array<Any?>, arrayOf<Any?>(1, 2, 3))
        assertArrayEquals(intArrayOf(0, 1, 0), holder.mainValue as IntArray)
        assertArrayEquals(arrayOf("a", "b"), holder.number as Array<*>)
        assertEquals(String::class.java, (holder.number as Array<*>).javaClass.componentType)
        assertArrayEquals(arrayOf<Any?>(3, 2), holder.secondaryValue as Array<*>)
        assertEquals(0, MixedHolder.arrangeByIndex(IntArray(0), arrayOf()).size)
    }

    @Test
    fun resultClearsCurrentAndErrorFlushesPendingItems() {
        val state = CompletionState().apply { current = "op" }
        val items = arrayListOf(PendingItem(), PendingItem())
        val expected = ArrayList(items)
        val received = ArrayList<PendingItem>()
        val holder = MixedHolder(state, items, app.camera.PendingItemSink { received.add(it) }, 9)
        holder.onResult("done")
        assertEquals(listOf(null, 2), listOf(state.current, items.size))
        state.current = "op"
        holder.onError(IllegalStateException())
        assertEquals(listOf(null, 0), listOf(state.current, items.size))
        assertEquals(expected, received)
    }

    private class ConfigListener : PaymentConfigListener {
        val calls = ArrayList<Any>()
        override fun onFailure(response: CFErrorResponse) { calls.add(response.message) }
        override fun onConfigReady(response: ConfigResponse, modes: ArrayList<CFPaymentModes>) { calls.add(modes) }
    }

    @Test
    fun paymentConfigDropsEmptyModesAndTidiesBankAndPayLaterNames() {
        val modes = ConfigResponse.PaymentModes()
        modes.netBanking.addAll(listOf(PaymentOption("XYZB", "Xyz Bank"), PaymentOption("SBIN", "State Bank of India"), PaymentOption("ABCB", "Abc Cooperative  Bank"), PaymentOption("B", "Bank")))
        modes.payLater.addAll(listOf(PaymentOption("epaylater", "ePayLater"), PaymentOption("simpl", "Simpl Pay Later"), PaymentOption("lazy", "LazyPay PayLater"), PaymentOption("p", "Pay Later")))
        val listener = ConfigListener()
        MixedHolder(TypedDispatcher(0, false), linkedSetOf(CFPaymentModes.CARD, CFPaymentModes.PAY_LATER, CFPaymentModes.NB), listener, 12).onSuccess(ConfigResponse(modes))
        assertEquals(listOf(arrayListOf(CFPaymentModes.PAY_LATER, CFPaymentModes.NB)), listener.calls)
        assertEquals(listOf("SBI", "Abc Cooperative ", "Bank", "Xyz"), modes.netBanking.map { it.sanitizedName })
        assertEquals(listOf("Simpl", "LazyPay", "Pay Later"), modes.payLater.map { it.sanitizedName })
    }

    @Test
    fun paymentConfigWithoutModesFailsAfterSendingTheEvent() {
        val listener = ConfigListener()
        val events = TypedDispatcher(0, false)
        MixedHolder(events, linkedSetOf(CFPaymentModes.NB), listener, 12).onSuccess(ConfigResponse(null))
        assertEquals(listOf("no payment_modes are enabled."), listener.calls)
        assertEquals(UserEvents.cfevent_payment_initiation_error, events.pendingEvents.single().first)
    }

    private class Indicator : DevLoadingViewManager {
        val shown = ArrayList<Any?>()
        override fun updateProgress(status: String?, done: Int?, total: Int?) { shown.add(listOf(status, done, total)) }
        override fun hide() { shown.add("hidden") }
    }

    @Test
    fun devBundleFailureHidesIndicatorShowsErrorAndTellsCallback() {
        val server = a_2().apply { c = Indicator(); s = true }
        val heard = ArrayList<DownloadError>()
        val holder = MixedHolder(server as Any?, null as Any?, CallbackHolder(app.bundle.BundleCallback { heard.add(it) }), 3)
        holder.notifyProgress("Loading", 5, 10)
        val cause = DownloadError("offline")
        holder.onBundleDownloadFailed(cause)
        assertEquals(listOf(cause), heard)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("Loading", 5, 10), "hidden"), (server.c as Indicator).shown)
        assertSame(cause, server.shownError)
        assertFalse(server.s)
    }

    @Test
    fun apiLevelCheckPassesOnlyBelow29() {
        assertThrows(UnsupportedClassVersionError::class.java) { MixedHolder.checkApiLevel() }
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            MixedHolder.checkApiLevel()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }
}
