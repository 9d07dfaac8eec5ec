/*
 * Holds three untyped slots (mainValue, number and secondaryValue) whose contents depend on kind,
 * which each constructor sets. Most methods cast those slots to the types their role expects, so a
 * method only works on a holder built by the matching constructor; the wrong one fails with
 * ClassCastException. The roles include encoding a payload, rate-limited telemetry, upload
 * completion handling, video profile providers that cache results per quality, image header reads
 * over a rewindable stream, payment mode filtering, widget measuring and a printable linked entry
 * list. Some roles chain holders, such as a kind 10 provider wrapping another holder.
 */
@file:Suppress("UNCHECKED_CAST")

package app.support

import app.common.EncoderFinder
import app.common.UiTask

import app.camera.EncoderProfilesProvider
import app.camera.ImmutableVideoProfile
import app.camera.KindComparator
import app.camera.PendingItem
import app.camera.PendingItemSink
import app.camera.Quirks
import app.camera.VideoProfile
import app.camera.VideoSettings

import logging.Logger

import app.util.ImageHeaders
import app.util.TimestampCallback

import app.encoding.EncoderContext
import app.encoding.FallbackEncoder
import app.encoding.PayloadMessage

import app.input.ContentInfo

import app.async.AsyncDispatcher
import app.handler.HandlerDispatcher

import app.core.support.CallbackHolder
import app.core.support.ResizeSource
import app.core.support.TaggedHolder

import app.measurement.BatchRef
import app.measurement.MeasurementContext
import app.measurement.UploadCallback
import app.measurement.UploadService

import app.cache.ContextCache

import app.encoders.Encoder
import app.encoders.EncodingException
import app.encoders.ObjectEncoder

import app.video.EncoderInfos
import app.videoconfig.EncoderConfigs

import app.imaging.ImageReader

import app.telemetry.TelemetryBatch
import app.telemetry.TelemetryConfig
import app.telemetry.TelemetryEvent
import app.telemetryclient.TelemetryClient

import app.api.ApiOptionTypes
import app.api.ApiSettings
import app.location.LocationClient
import app.locationcheck.PriorityChecks

import app.pool.BufferPool
import app.checks.Checks
import app.logconfig.LogConfig
import app.download.DownloadError
import app.logs.Logs
import app.images.ImageStore
import app.registry.Registry
import app.payment.PaymentConfigListener
import app.bank.BankNames
import app.measure.Measure
import app.widgets.Widget
import app.widgets.WidgetContainer
import app.layout.Measurer
import app.frames.FrameSource
import app.frametasks.FrameTask
import app.transport.BackendRequest
import app.priority.Priority
import app.futures.CompletionState
import app.callbacks.ResultCallback
import app.bundle.BundleCallback
import app.dispatch3.TypedDispatcher

import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.os.WorkSource
import android.util.Log
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Choreographer

import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.i_2
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.utils.CFUtil
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.network.IConfigResponseListener
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption
import com.cashfree.pg.core.hidden.utils.CFPaymentModes
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.devsupport.h_2
import com.facebook.react.uimanager.T_2
import com.google.android.gms.location.LocationRequest

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

class MixedHolder : ContentInfo, UploadCallback, EncoderProfilesProvider, IConfigResponseListener, ResultCallback,
    ImageReader {
    /**
     * Selects the role of the three slots. isSupported, getEncoderProfiles, toString and finalize
     * branch on it, and each constructor sets it before filling the slots.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Generic slot whose type depends on kind, for example the list head, a Handler, a Measure or
     * a Quirks instance.
     */
    @JvmField
    var number: Any? = null
    /**
     * Generic slot whose type depends on kind, for example a label, a base provider, a
     * HandlerThread or a pending-item list.
     */
    @JvmField
    var mainValue: Any? = null
    /**
     * Generic slot whose type depends on kind; several roles use it as the cache map, the tail
     * node or the service that callbacks report to.
     */
    @JvmField
    var secondaryValue: Any? = null

    /**
     * Only kind is stored; autoMirror is not kept, and all three slots stay null.
     */
    constructor(kind: Int, autoMirror: Boolean) {
        this.kind = kind
    }

    /**
     * Starts a singly linked entry list. number (the head) and secondaryValue (the tail) point at
     * the same empty sentinel node, and name is the label toString prints before the braces. Kind
     * 22 uses ResizeSource nodes, which appendEntry and the kind 22 branch of toString walk. Any
     * other kind uses TypedDispatcher nodes, which the kind 1 branch of toString reads.
     */
    constructor(name: String?, kind: Int) {
        this.kind = kind

        when (kind) {
            22 -> {
                val head = ResizeSource(22, false)
                number = head
                secondaryValue = head
                mainValue = name
            }

            else -> {
                val head = TypedDispatcher(5, false)
                number = head
                secondaryValue = head
                mainValue = name
            }
        }
    }

    /**
     * Kind 24 gets three empty maps. Every other kind starts a background HandlerThread whose
     * Handler sits in number and whose wrapped dispatcher sits in secondaryValue. mainValue keeps
     * the thread so that finalize can stop it.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                mainValue = HashMap<Any, Any>()
                number = HashMap<Any, Any>()
                secondaryValue = HashMap<Any, Any>()
            }

            else -> {
                val thread = HandlerThread("mrousavy/VisionCamera.video")
                mainValue = thread
                // The thread is started before its looper is read, because getLooper returns null
                // for a thread that was never started.
                thread.start()
                val handler = Handler(thread.looper)
                number = handler
                val dispatcher = HandlerDispatcher(handler, "mrousavy/VisionCamera.video", false)
                secondaryValue = AsyncDispatcher(dispatcher)
            }
        }
    }

    /**
     * Only kind 4 quits the thread. quitSafely lets messages that are already due run before the
     * looper stops, so work still queued on the handler is not dropped.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (kind) {
            4 -> {
                (mainValue as HandlerThread).quitSafely()
            }

            else -> {
                // Object.finalize() has nothing to do
            }
        }
    }

    /**
     * Stores the three slots exactly as given, with no checks; the caller picks kind to match
     * their types.
     */
    constructor(mainValue: Any?, number: Any?, secondaryValue: Any?, kind: Int) {
        this.kind = kind
        this.mainValue = mainValue
        this.number = number
        this.secondaryValue = secondaryValue
    }

    /**
     * Same as the previous constructor, but mainValue is typed as a collection and the parameters
     * come in a different order, so overload resolution tells the two apart by argument types.
     */
    constructor(secondaryValue: Any?, mainValue: AbstractCollection<*>?, number: Any?, kind: Int) {
        this.kind = kind
        this.secondaryValue = secondaryValue
        this.mainValue = mainValue
        this.number = number
    }

    /**
     * Kind 8 handles completion of one uploaded batch for uploadStarted. The service is
     * null-checked before it is stored, so a null service throws NullPointerException and is never
     * kept.
     */
    constructor(service: UploadService, appId: String?, batch: BatchRef?) {
        this.kind = 8
        mainValue = appId
        number = batch
        Objects.requireNonNull(service)
        secondaryValue = service
    }

    /**
     * Kind 7 backs recordApiCall. The AtomicLong starts at -1, which recordApiCall treats as
     * "never reported", so the first call always sends a report.
     */
    constructor(context: Context, measurement: MeasurementContext?) {
        this.kind = 7
        secondaryValue = AtomicLong(-1L)
        number = TelemetryClient(context, null, TelemetryClient.API, TelemetryConfig("measurement:api"), ApiSettings.DEFAULT)
        mainValue = measurement
    }

    /**
     * Kind 14 builds a location request and keeps it in number, with the client in mainValue;
     * secondaryValue stays null.
     */
    constructor(reactContext: T_2?) {
        this.kind = 14
        mainValue = LocationClient(reactContext, null, LocationClient.API, ApiOptionTypes.NONE, ApiSettings.DEFAULT)
        val source = WorkSource()
        val request = LocationRequest(
            102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
            Int.MAX_VALUE, 0.0f, true, 3600000L, 0, 0, false, source, null
        )
        number = request
        // The value is validated before it is written into the request, so an invalid value throws
        // before the request is changed.
        PriorityChecks.validate(100)
        request.c = 100
        request.c(5000L)
    }

    /**
     * Kind 0 computes a size limit from free memory: free bytes / 1024 gives KiB, divided by 16,
     * with a floor of 2048. For example, 64 MiB free gives 65536 / 16 = 4096, while 16 MiB free
     * gives 1024, which is raised to 2048.
     */
    constructor(context: Context, store: ImageStore?, service: ExecutorService?) {
        this.kind = 0
        mainValue = TaggedHolder(context, service)
        number = Registry(4)
        secondaryValue = store
        val max = Math.max((Runtime.getRuntime().freeMemory() / 1024L).toInt() / 16, 2048)
        val config = LogConfig.get()
        // Log.DEBUG is 3, so the limit is logged only when the configured level is below it, that
        // is, verbose.
        if (config.level < Log.DEBUG) {
            Log.v("ImageCachingService", max.toString())
        }
        if (max <= 0) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        LinkedHashMap<Any, Any>(0, 0.75f, true)
    }

    /**
     * Kind 18 reads image headers. pool and parsers are null-checked before they are stored. The
     * stream is wrapped together with the pool, and imageType, imageOrientation and decodeBitmap
     * each read the wrapper's v stream.
     */
    constructor(pool: BufferPool?, stream: InputStream?, parsers: ArrayList<*>?) {
        this.kind = 18
        Checks.notNull(pool, "Argument must not be null")
        number = pool
        Checks.notNull(parsers, "Argument must not be null")
        secondaryValue = parsers
        mainValue = i_2(stream, pool)
    }

    /**
     * Kind 16 wraps a base provider and the device quirks. The map caches the result of
     * resolveProfiles per quality, including null results.
     */
    constructor(provider: EncoderProfilesProvider?, quirks: Quirks?) {
        this.kind = 16
        secondaryValue = HashMap<Int, VideoProfile?>()
        mainValue = provider
        number = quirks
    }

    /**
     * Kind 23 is a widget measuring helper. mainValue is the list that updateVariableWidgets
     * rebuilds, number is the single Measure that measureWidget reuses on every call, and
     * secondaryValue is the root that solveWithSize solves.
     */
    constructor(container: WidgetContainer?) {
        this.kind = 23
        mainValue = ArrayList<Widget>()
        number = Measure()
        secondaryValue = container
    }

    /**
     * Kind 10 derives HDR profiles from base. Its methods call base.isSupported and
     * base.resolveProfiles, so base must be a holder whose resolveProfiles works, such as one
     * built by the provider-and-quirks constructor. The map caches resolveHdrProfiles results per
     * quality.
     */
    constructor(base: MixedHolder?) {
        this.kind = 10
        secondaryValue = HashMap<Int, VideoProfile?>()
        mainValue = base
        number = EncoderInfos.finder
    }

    constructor(context: Context?) {
        this.kind = 19
        number = ContextCache(22)
        secondaryValue = context
    }

    /**
     * Kind 5 ties a frame source to a Choreographer. Choreographer.getInstance is per thread and
     * needs a Looper, so this must be built on a looper thread.
     */
    constructor(source: FrameSource?) {
        this.kind = 5
        mainValue = source
        number = Choreographer.getInstance()
        secondaryValue = FrameTask(1, this)
    }

    /**
     * Kind 11 collapses duplicate keys. Each distinct key gets the next index in order of first
     * appearance, and null is a valid key. For example, keys [a, b, a] with values [1, 2, 3] give
     * indices [0, 1, 0], number [a, b] and secondaryValue [3, 2], because the later duplicate
     * overwrites the earlier value. values must not be longer than keys, or arrangeByIndex reads
     * past the end of indices.
     */
    constructor(keys: Array<Any?>, values: Array<Any?>) {
        this.kind = 11
        val length = keys.size
        val indices = IntArray(length)
        val positions = HashMap<Any?, Int>()
        for (i in 0 until length) {
            val key = keys[i]
            var index = positions[key]
            if (index == null) {
                index = positions.size
                positions[key] = index
            }
            indices[i] = index
        }
        mainValue = indices
        number = arrangeByIndex(indices, keys)
        secondaryValue = arrangeByIndex(indices, values)
    }

    /**
     * Meant for kind 24 holders. mainValue maps classes to object encoders and is passed into the
     * context as well, so nested values can find their own encoders. The bytes returned are
     * whatever the stream holds when encoding ends.
     */
    fun encode(message: PayloadMessage?): ByteArray {
        val stream = ByteArrayOutputStream()
        try {
            val objectEncoders = mainValue as HashMap<*, *>
            val context = EncoderContext(stream, objectEncoders, number as HashMap<*, *>, secondaryValue as FallbackEncoder)
            val encoder: Encoder? = objectEncoders[PayloadMessage::class.java] as ObjectEncoder?
            if (encoder == null) {
                throw EncodingException("No encoder for " + PayloadMessage::class.java)
            }
            encoder.encode(message, context)
        } catch (e: IOException) {
            // whatever was written before the failure is returned
        }
        return stream.toByteArray()
    }

    /**
     * Synchronized so that two callers cannot both pass the time check and send duplicate reports.
     * This method reads the stored time but does not change it; `now` is handed to the listener
     * attached to the log result.
     */
    @Synchronized
    fun recordApiCall(statusCode: Int, durationMillis: Int, startTimeMillis: Long, endTimeMillis: Long) {
        val now = SystemClock.elapsedRealtime()
        val lastCall = secondaryValue as AtomicLong
        // report at most once every 30 minutes
        if (lastCall.get() == -1L || now - lastCall.get() > 1800000L) {
            (number as TelemetryClient).log(
                TelemetryBatch(
                    0,
                    Arrays.asList(TelemetryEvent(36301, statusCode, 0, startTimeMillis, endTimeMillis, null, null, 0, durationMillis))
                )
            ).addListener(TimestampCallback(1, now, this))
        }
    }

    /**
     * Content info holders built with the generic constructor keep the content Uri in mainValue,
     * the link Uri in secondaryValue and the ClipDescription in number.
     */
    override fun contentUri(): Uri? {
        return mainValue as Uri?
    }

    /**
     * Only clears the in-flight marker. onError also clears it and then flushes the pending items.
     */
    override fun onResult(result: Any?) {
        (secondaryValue as CompletionState).current = null
    }

    override fun requestPermission() {}

    override fun linkUri(): Uri? {
        return secondaryValue as Uri?
    }

    override fun inputContentInfo(): Any? {
        return null
    }

    /**
     * Stores the flag as the string "true" or "false", with the given tag, for example
     * name{m=true}.
     */
    fun addFlagEntry(tag: String?, isFlag: Boolean) {
        appendEntry(isFlag.toString(), tag)
    }

    /**
     * reset rewinds the wrapped stream to its mark before each read, so imageType,
     * imageOrientation and decodeBitmap can be called in any order and each starts from the same
     * position.
     */
    @Throws(IOException::class)
    override fun imageOrientation(): Int {
        val stream = (mainValue as i_2).v
        stream.reset()
        val parsers = secondaryValue as ArrayList<*>
        return ImageHeaders.getOrientation(number as BufferPool, stream, parsers)
    }

    override fun getDescription(): ClipDescription? {
        return number as ClipDescription?
    }

    /**
     * A quality counts as supported only if the underlying provider supports it and a profile
     * still exists after processing, because quirk handling or HDR derivation can leave none.
     */
    override fun isSupported(quality: Int): Boolean {
        return when (kind) {
            10 -> (mainValue as MixedHolder).isSupported(quality) && resolveHdrProfiles(quality) != null
            else -> (mainValue as EncoderProfilesProvider).isSupported(quality) && resolveProfiles(quality) != null
        }
    }

    override fun onError(t: Throwable) {
        (secondaryValue as CompletionState).current = null
        // Each queued item goes to the sink in list order, and the list is then cleared so that a
        // later error cannot hand the same items over a second time.
        val pending = mainValue as ArrayList<PendingItem>
        if (!pending.isEmpty()) {
            for (item in pending) {
                (number as PendingItemSink).accept(item)
            }
            pending.clear()
        }
    }

    /**
     * The new node is linked after the current tail and then becomes the tail, so entries print in
     * insertion order. This works only on holders built with kind 22.
     */
    fun appendEntry(value: Any?, tag: String?) {
        val node = ResizeSource(22, false)
        (secondaryValue as ResizeSource).next = node
        secondaryValue = node
        node.number = value
        node.text = tag
    }

    /**
     * Collects every missing field into one message before throwing. For example, with both absent
     * it throws "Missing required properties: backendName priority". The byte payload in number
     * may be null.
     */
    fun build(): BackendRequest {
        var missing =
            if (mainValue as String? == null)
                " backendName" else ""
        if (secondaryValue as Priority? == null) {
            missing += " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return BackendRequest(mainValue as String, number as ByteArray?, secondaryValue as Priority)
    }

    /**
     * containsKey is checked instead of a null lookup because null results are cached too, so an
     * unsupported quality is not queried again.
     */
    fun resolveProfiles(quality: Int): VideoProfile? {
        val cache = secondaryValue as HashMap<Int, VideoProfile?>
        if (cache.containsKey(quality)) {
            return cache[quality]
        }
        val provider = mainValue as EncoderProfilesProvider
        if (provider.isSupported(quality)) {
            // The provider said the quality is supported, so a null profile here throws
            // NullPointerException.
            val profiles: VideoProfile = provider.getEncoderProfiles(quality)!!
            val iterator = (number as Quirks).getAll(StretchedVideoResolutionQuirk::class.java).iterator()
            var size: Size? = null
            // the first quirk present decides the stretched size
            while (iterator.hasNext()) {
                if (iterator.next() as StretchedVideoResolutionQuirk? == null) {
                    continue
                }
                // Only qualities 4, 5 and 6 are remapped. For any other quality the size stays
                // null and the profiles are cached unchanged, even when the quirk is present.
                size = when (quality) {
                    4 -> Size(640, 480)
                    5 -> Size(960, 720)
                    6 -> Size(1440, 1080)
                    else -> null
                }
                break
            }
            if (size == null) {
                cache[quality] = profiles
                return profiles
            }
            // Every video setting is copied with only its width and height replaced. For example,
            // quality 5 turns 1920x1080 entries into 960x720 entries with the same codec and
            // bitrate.
            val resized = ArrayList<VideoSettings>()
            for (settings in profiles.videoSettings()) {
                resized.add(
                    VideoSettings(
                        settings.codec, settings.mediaType, settings.bitrate, settings.frameRate,
                        size.width, size.height, settings.profile, settings.bitDepth,
                        settings.chromaSubsampling, settings.hdrFormat
                    )
                )
            }
            // If the profile has no video settings, the resized list is empty and the method falls
            // through to cache null.
            if (!resized.isEmpty()) {
                val created = ImmutableVideoProfile.create(
                    profiles.durationSeconds(), profiles.fileFormat(), profiles.audioSettings(), resized
                )
                cache[quality] = created
                return created
            }
        }
        cache[quality] = null
        return null
    }

    /**
     * Rewinds before decoding so the decode starts from the same position as the header reads.
     * options is passed as given and may be null.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (mainValue as i_2).v
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    /**
     * The analytics event is sent before the listener is told, so it is recorded even if the
     * listener throws.
     */
    override fun onFailure(response: CFErrorResponse) {
        TypedDispatcher.sendPgEventErrorForPaymentInitiation(
            secondaryValue as TypedDispatcher,
            UserEvents.cfevent_payment_initiation_error,
            response
        )
        (number as PaymentConfigListener).onFailure(response)
    }

    override fun onSuccess(response: ConfigResponse) {
        // A response without payment modes goes through onFailure, so it produces the same event
        // and listener call as any other failure.
        if (response.getPaymentModes() == null) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse("no payment_modes are enabled.")))
            return
        }
        val paymentModes = response.getPaymentModes()
        val modes = mainValue as LinkedHashSet<CFPaymentModes>
        val cardMode = CFPaymentModes.CARD
        // Each requested mode whose option list in the response is empty is removed from the set,
        // so the listener never receives a mode with nothing to show.
        if (modes.contains(cardMode) && paymentModes.getCard().isEmpty()) {
            modes.remove(cardMode)
        }
        val netBankingMode = CFPaymentModes.NB
        if (modes.contains(netBankingMode) && paymentModes.getNetBanking().isEmpty()) {
            modes.remove(netBankingMode)
        }
        val walletMode = CFPaymentModes.WALLET
        if (modes.contains(walletMode) && paymentModes.getWallet().isEmpty()) {
            modes.remove(walletMode)
        }
        val payLaterMode = CFPaymentModes.PAY_LATER
        if (modes.contains(payLaterMode) && paymentModes.getPayLater().isEmpty()) {
            modes.remove(payLaterMode)
        }
        val upiMode = CFPaymentModes.UPI
        if (modes.contains(upiMode) && paymentModes.getUpi().isEmpty()) {
            modes.remove(upiMode)
        }
        val emiMode = CFPaymentModes.EMI
        if (modes.contains(emiMode) && paymentModes.getEMI().isEmpty()) {
            modes.remove(emiMode)
        }
        val paypalMode = CFPaymentModes.PAYPAL
        if (modes.contains(paypalMode) && paymentModes.getPaypal().isEmpty()) {
            modes.remove(paypalMode)
        }
        // Net banking options are reordered in place. Options whose nick is in the known table get
        // the mapped name and go first, in their original order. The rest keep their own names and
        // are sorted with KindComparator(3) after them.
        if (modes.contains(netBankingMode)) {
            val netBanking = response.getPaymentModes().getNetBanking()
            val others = ArrayList<PaymentOption>(netBanking)
            val sanitizedNames = BankNames.BY_NICK
            val known = ArrayList<PaymentOption>()
            for (option in netBanking) {
                if (sanitizedNames.containsKey(option.getNick())) {
                    option.setSanitizedName(sanitizedNames.get(option.getNick()))
                    known.add(option)
                    others.remove(option)
                    continue
                }
                // A multi-word display ending in "bank" (any case) drops that last word; for
                // example, "Foo Bar Bank" becomes "Foo Bar". A display that is only "Bank" is kept
                // as is. These options stay in others and are still sorted and appended.
                val words = Pattern.compile(" ").split(option.getDisplay())
                if (words.size != 1 && words[words.size - 1].equals("bank", ignoreCase = true)) {
                    val builder = StringBuilder()
                    for (i in 0 until words.size - 1) {
                        if (i != 0) {
                            builder.append(" ")
                        }
                        builder.append(words[i])
                    }
                    option.setSanitizedName(builder.toString())
                    continue
                }
                option.setSanitizedName(option.getDisplay())
            }
            Collections.sort(others, KindComparator(3))
            known.addAll(others)
            // The response's own list is cleared and refilled, so the reordered options reach the
            // listener through the same response object.
            netBanking.clear()
            netBanking.addAll(known)
        }
        // Checked after the filtering above, so an empty pay-later list was already removed and is
        // skipped here.
        if (modes.contains(CFPaymentModes.PAY_LATER)) {
            val payLater = response.getPaymentModes().getPayLater()
            val kept = ArrayList<PaymentOption>(payLater)
            for (option in payLater) {
                // Options with this nick are dropped from the kept list; all other options stay in
                // their original order.
                if (option.getNick() == "epaylater") {
                    kept.remove(option)
                    continue
                }
                val words = Pattern.compile(" ").split(option.getDisplay())
                // "Foo Paylater" becomes "Foo", and the next check turns "Foo Pay Later" into
                // "Foo". Any other display is used unchanged.
                if (words.size > 1 && words[words.size - 1].equals("paylater", ignoreCase = true)) {
                    val builder = StringBuilder()
                    for (i in 0 until words.size - 1) {
                        if (i != 0) {
                            builder.append(" ")
                        }
                        builder.append(words[i])
                    }
                    option.setSanitizedName(builder.toString())
                    continue
                }
                if (words.size > 2 && words[words.size - 2].equals("pay", ignoreCase = true)
                    && words[words.size - 1].equals("later", ignoreCase = true)
                ) {
                    val builder = StringBuilder()
                    for (i in 0 until words.size - 2) {
                        if (i != 0) {
                            builder.append(" ")
                        }
                        builder.append(words[i])
                    }
                    option.setSanitizedName(builder.toString())
                    continue
                }
                option.setSanitizedName(option.getDisplay())
            }
            payLater.clear()
            payLater.addAll(kept)
        }
        // The listener gets a new list in the set's iteration order, so later changes to the set
        // do not reach it.
        val enabledModes: ArrayList<CFPaymentModes> = ArrayList(modes)
        (number as PaymentConfigListener).onConfigReady(response, enabledModes)
    }

    override fun uploadStarted(
        name: String?,
        status: Int,
        error: IOException?,
        byteArray: ByteArray?,
        headers: MutableMap<String, List<String>>?
    ) {
        // Must run on the service's worker thread after initialization; both checks come before
        // any state is read.
        val dispatcher = secondaryValue as UploadService
        dispatcher.worker().checkOnThread()
        dispatcher.checkInitialized()

        // A missing body is treated as empty, so the failure log below still gets a string.
        val responseBody: ByteArray = byteArray ?: ByteArray(0)

        val rowId = (number as BatchRef).rowId
        val appId = mainValue as String?

        try {
            // 200 and 204 both count as a successful upload
            if ((status == 200 || status == 204) && error == null) {
                val store = dispatcher.store
                UploadService.requireInitialized(store)
                store.removeBatch(rowId)
                dispatcher.logger().verbose.record(appId, status, "Successfully uploaded batch from upload queue. appId, status")
                val network = dispatcher.network
                UploadService.requireInitialized(network)
                if (network.isConnected()) {
                    // After a success, if the network is up and the same app still has batches
                    // waiting, the next upload starts at once. The return still runs the finally
                    // block, so the flag is cleared and the queue drained on every path.
                    val pending = dispatcher.store
                    UploadService.requireInitialized(pending)
                    if (pending.hasPending(appId)) {
                        dispatcher.uploadNow(appId)
                        return
                    }
                }
                dispatcher.scheduleNext()
            } else {
                val resString = String(responseBody, StandardCharsets.UTF_8)
                // Logs at most the first 32 characters of the body, for example the first 32 of a
                // 100-character error page, and only when there is no exception to log instead.
                val sub = resString.substring(0, Math.min(32, resString.length))
                dispatcher.logger().warning.report(
                    "Network upload failed. Will retry later. appId, status, error", appId, status,
                    if (error == null) sub else error
                )
                val store = dispatcher.store
                UploadService.requireInitialized(store)
                // The batch stays in the store with its retry state updated, and a later upload is
                // scheduled.
                store.updateRetry(rowId)
                dispatcher.scheduleNext()
            }
        } finally {
            // Runs on success, failure and early return alike, so the service is never left marked
            // as uploading.
            dispatcher.uploading = false
            dispatcher.drainQueue()
        }
    }

    /**
     * Kind 10 holders derive HDR profiles; every other kind uses the quirk-aware lookup.
     */
    override fun getEncoderProfiles(quality: Int): VideoProfile? {
        return when (kind) {
            10 -> resolveHdrProfiles(quality)
            else -> resolveProfiles(quality)
        }
    }

    /**
     * The limit is set while holding the stream's monitor, so the change does not happen in the
     * middle of another block that holds the same lock.
     */
    override fun stopGrowingBuffers() {
        val stream = (mainValue as i_2).v
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Copies the widget's behaviours and current size into the shared Measure, lets the measurer
     * fill in the result, and writes the size, baseline flag and baseline distance back to the
     * widget. The return value is whatever the measurer left in needsSolverPass.
     */
    fun measureWidget(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val behaviors = widget.dimensionBehaviors
        val horizontal = behaviors[0]
        val measure = number as Measure
        measure.horizontalBehavior = horizontal
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.width()
        measure.verticalDimension = widget.height()
        measure.needsSolverPass = false
        measure.strategy = strategy
        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val defaults = widget.matchConstraintDefaults
        // A dimension with behaviour 3, a positive ratio and match default 4 is measured with
        // behaviour 1 instead. Each axis is checked on its own.
        if (horizontalRatio && defaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalRatio && defaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // strategy is reset after each call because the same Measure is reused for every widget.
        measure.strategy = 0
        return measure.needsSolverPass
    }

    @Throws(IOException::class)
    override fun imageType(): ImageHeaderParser.ImageType {
        val stream = (mainValue as i_2).v
        stream.reset()
        val parsers = secondaryValue as ArrayList<*>
        return ImageHeaders.getType(number as BufferPool, stream, parsers)
    }

    /**
     * Kind 1 and kind 22 print the label followed by every node after the head sentinel, separated
     * by ", "; an empty list prints "name{}". Kind 22 prefixes a value with "tag=" when the tag is
     * not null, for example name{m=true}.
     */
    override fun toString(): String {
        when (kind) {
            1 -> {
                val sb = StringBuilder(32)
                sb.append(mainValue as String?)
                sb.append('{')

                var sep = ""
                var generic = (number as TypedDispatcher).number as TypedDispatcher?

                while (generic != null) {
                    val value = generic.text
                    sb.append(sep)
                    // An array value is wrapped in a one-element array so deepToString also
                    // expands nested arrays. The outer brackets are then trimmed, so int[]{1, 2}
                    // prints as "[1, 2]".
                    if (value != null && value.javaClass.isArray) {
                        val str: String = Arrays.deepToString(arrayOf(value))
                        sb.append(str, 1, str.length - 1)
                    } else {
                        sb.append(value)
                    }
                    generic = generic.number as TypedDispatcher?
                    sep = ", "
                }
                return sb.append('}').toString()
            }

            22 -> {
                val sb = StringBuilder(32)
                sb.append(mainValue as String?)
                sb.append('{')

                var sep = ""
                var current = (number as ResizeSource).next as ResizeSource?

                while (current != null) {
                    val value = current.number
                    sb.append(sep)
                    val tag = current.text as String?
                    if (tag != null) {
                        sb.append(tag)
                        sb.append('=')
                    }
                    if (value != null && value.javaClass.isArray) {
                        val str: String = Arrays.deepToString(arrayOf(value))
                        sb.append(str, 1, str.length - 1)
                    } else {
                        sb.append(value)
                    }
                    current = current.next as ResizeSource?
                    sep = ", "
                }
                return sb.append('}').toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    /**
     * The indicator task is posted only when an indicator exists. The flag is cleared and the
     * error logged before the second UI task is posted and before the callback is told on the
     * calling thread.
     */
    fun onBundleDownloadFailed(cause: DownloadError) {
        val server = mainValue as com.facebook.react.devsupport.a_2
        val indicator = server.c
        if (indicator != null) {
            UiThreadUtil.runOnUiThread(h_2(0, indicator))
        }
        server.s = false
        Logs.error("ReactNative", "Unable to download JS bundle", cause)
        UiThreadUtil.runOnUiThread(com.facebook.react.devsupport.e_2(4, cause, server))
        ((secondaryValue as CallbackHolder).callback as BundleCallback).onError(cause)
    }

    /**
     * Posts an update only when an indicator exists. done and total are passed through as given
     * and may be null.
     */
    fun notifyProgress(message: String?, done: Int?, total: Int?) {
        val indicator = (mainValue as com.facebook.react.devsupport.a_2).c
        if (indicator != null) {
            UiThreadUtil.runOnUiThread(UiTask(7, done, total, indicator, message))
        }
    }

    /**
     * Rejects null at once, so build reports a missing backendName only when this was never
     * called.
     */
    fun setIconPackage(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        mainValue = backendName
    }

    /**
     * The minimums are set to zero while the new width and height are applied, then restored, with
     * a negative earlier minimum put back as 0 (for example, -5 becomes 0). Only the root in
     * secondaryValue is then solved at the given optimization level, even if container is a
     * different widget.
     */
    fun solveWithSize(container: WidgetContainer, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = secondaryValue as WidgetContainer
        root.optimizationLevel = optimizationLevel
        root.updateHierarchy()
    }

    /**
     * Rebuilds the list from scratch on every call, then marks the container's graph dirty so it
     * is rebuilt to include the new set.
     */
    fun updateVariableWidgets(container: WidgetContainer) {
        val variable = mainValue as ArrayList<Widget>
        variable.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i) as Widget
            val behaviors = widget.dimensionBehaviors
            // 3 marks a dimension that matches constraints
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                variable.add(widget)
            }
        }
        container.graph.dirty = true
    }

    /**
     * Caches per quality, but a quality that base does not support returns null without caching,
     * so base is asked again on the next call.
     */
    fun resolveHdrProfiles(quality: Int): VideoProfile? {
        val cache = secondaryValue as HashMap<Int, VideoProfile?>
        if (cache.containsKey(quality)) {
            return cache[quality]
        }
        val base = mainValue as MixedHolder
        if (base.isSupported(quality)) {
            val profiles = base.resolveProfiles(quality)
            val result: VideoProfile?
            if (profiles != null) {
                val entries = ArrayList<VideoSettings>(profiles.videoSettings())
                var sdr: VideoSettings? = null
                // The first entry with hdrFormat 0 is the source of the HDR entry; if there is
                // none, no HDR entry is added and the original entries are kept.
                for (settings in profiles.videoSettings()) {
                    if (settings.hdrFormat == 0) {
                        sdr = settings
                        break
                    }
                }
                var hdr: VideoSettings?
                if (sdr == null) {
                    hdr = null
                } else {
                    val profile: Int
                    val mediaType: String?
                    val codec: Int
                    if (1 != sdr.hdrFormat) {
                        codec = 5
                        mediaType = "video/hevc"
                        profile = 2
                    } else {
                        codec = sdr.codec
                        mediaType = sdr.mediaType
                        profile = sdr.profile
                    }
                    var bitrate = sdr.bitrate
                    val bitDepth = sdr.bitDepth
                    // scale the bitrate up to a 10-bit depth
                    if (10 != bitDepth) {
                        val scaled = (Rational(10, bitDepth).toDouble() * bitrate).toInt()
                        if (Logger.isLoggable("BackupHdrProfileEncoderProfilesProvider")) {
                            Logger.debug(
                                "BackupHdrProfileEncoderProfilesProvider",
                                String.format(
                                    "Base Bitrate(%dbps) * Bit Depth Ratio (%d / %d) = %d",
                                    Integer.valueOf(bitrate), Integer.valueOf(10), Integer.valueOf(bitDepth), Integer.valueOf(scaled)
                                )
                            )
                        }
                        bitrate = scaled
                    }
                    // The derived entry keeps the source's frame rate, size and chroma
                    // subsampling, with a bit depth of 10 and hdrFormat 1.
                    hdr = VideoSettings(
                        codec, mediaType, bitrate, sdr.frameRate, sdr.width, sdr.height,
                        profile, 10, sdr.chromaSubsampling, 1
                    )
                }
                if (hdr != null) {
                    val config = EncoderConfigs.from(hdr)
                    val info = (number as EncoderFinder).apply(config)
                    // With no matching encoder, or one that cannot handle the size, the HDR entry
                    // is dropped and only the original entries are returned. Otherwise the bitrate
                    // is clamped to the encoder's range; for example, 12,500,000 against a maximum
                    // of 12,000,000 becomes 12,000,000.
                    if (info != null && info.supportsSize(hdr.width, hdr.height)) {
                        val range: Range<Int> = info.bitrateRange()
                        val current = config.bitrate
                        val clamped: Int = range.clamp(current)
                        if (clamped != current) {
                            hdr = VideoSettings(
                                hdr.codec, hdr.mediaType, clamped, hdr.frameRate, hdr.width, hdr.height,
                                hdr.profile, hdr.bitDepth, hdr.chromaSubsampling, hdr.hdrFormat
                            )
                        }
                    } else {
                        hdr = null
                    }
                }
                if (hdr != null) {
                    entries.add(hdr)
                }
                result = if (entries.isEmpty()) {
                    null
                } else {
                    ImmutableVideoProfile.create(profiles.durationSeconds(), profiles.fileFormat(), profiles.audioSettings(), entries)
                }
            } else {
                result = null
            }
            cache[quality] = result
            return result
        }
        return null
    }

    companion object {
        @JvmField
        var primaryInstance: MixedHolder? = null

        @JvmField
        var secondaryInstance: MixedHolder? = null

        /**
         * Builds an array with the same component type as values and a length one greater than the
         * largest index, so empty indices give a length-0 array. A later value overwrites an
         * earlier one that shares its index.
         */
        @JvmStatic
        fun arrangeByIndex(indices: IntArray, values: Array<Any?>): Array<Any?> {
            val length = values.size
            val componentType = values.javaClass.componentType
            var size = -1
            for (index in indices) {
                size = Math.max(size, index)
            }
            size++
            val arranged = java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
            for (i in 0 until length) {
                arranged[indices[i]] = values[i]
            }
            return arranged
        }

        /**
         * Throws for API level 29 (Q) and above, and does nothing on older levels.
         */
        @JvmStatic
        fun checkApiLevel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }
}
