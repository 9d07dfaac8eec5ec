/*
 * Combines many roles in one class. The Int kind is fixed by whichever constructor or factory
 * built the instance, and it decides what target holds: a consent-source map, a PDF dictionary, a
 * list of constraint controllers, an options bundle, a recorder, a content-info builder, a key
 * template and others. Most methods cast target straight to the type their role needs, so calling
 * one on an instance of another kind fails with ClassCastException; only onFailure, onResult and
 * toString branch on kind. The image-cache methods treat target as a HashMap guarded by the
 * instance monitor. The companion adds stateless helpers and factories that return adapters of
 * kinds 1 and 7.
 */
package app.shim

import activityresult.ActivityResult
import activityresult.ActivityResultCallback
import android.content.ClipData
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.widget.TextView
import androidx.camera.extensions.internal.compat.quirk.ExtensionDisabledQuirk
import androidx.fragment.app.K_2
import androidx.fragment.app.N_2
import app.notifee.core.model.NotificationModel
import bindings.Binding
import app.core.CacheKey
import callbacks.FutureListener
import camera.ExtendableBuilder
import camera.SafeCloseable
import checks.Preconditions
import com.facebook.imagepipeline.producers.A_2
import com.facebook.imagepipeline.producers.S_2
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.d0_2
import com.google.android.gms.location.LocationResult
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.rnmaps.maps.a_2
import components.Component
import components.ComponentHolder
import config.Config
import config.ErrorCodeException
import config.MutableOptionsBundle
import config.OptionsBundle
import constraints.ConstraintsLogging
import constraints.ControllerNameFormatter
import contentinfo.ContentInfoApi
import controllers.ConstraintController
import controllers.NetworkStateController
import controllers.NetworkTypeController
import controllers.TrackerController
import cos.CosDictionary
import cos.CosName
import datetime.DateStyle
import datetime.DisplayDateStyle
import extensions.ExtensionVersion
import extensions.Version
import failures.RemoteFailureException
import formats.DefaultImageFormats
import futures.FutureCallback
import image.EncodedImage
import inject.Factory
import inject.Provider
import listeners.ListenerNotifier
import locationbinder.LocationListenerProxy
import logging.CameraLogger
import logging.WorkLogger
import maps.ImmutableMap
import matchers.OptionCopyMatcher
import measurement.ConsentSource
import measurement.ConsentType
import measurement.EventLogListener
import measurement.MeasurementClient
import memory.BufferPool
import memory.PooledOutputStream
import notifications.ObjectUtils
import notifications.WorkDataEntity
import parcels.ParcelWriter
import pdf.PdfDocument
import quirks.DeviceQuirks
import references.CloseableReference
import scheduler.NotificationScheduler
import app.core.support.WorkSpec
import tasks.TaskState
import text.TextViewHelper
import tinkproto.KeyTemplate
import com.google.crypto.tink.proto.OutputPrefixType
import tracing.TraceLog
import trackers.Trackers
import triggers.TriggerModel
import util.EnumOrdinals
import video.Recorder
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects

/** Multi-purpose adapter; [kind] selects the role of this instance and what [target] holds. */
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField var target: Any?,
) : ExtendableBuilder, FutureCallback, Factory, FutureListener, ListenerNotifier, EventLogListener, androidx.core.view.c_2, ActivityResultCallback, A_2, d0_2, Binding {

    /** Tells whether camera extensions are disabled for [cameraId] on this device. */
    fun isQuirkDevice(cameraId: String): Boolean {
        // A null target, which the kind-15 constructor stores if the quirk lookup yields null,
        // makes this return false; a non-null target of another type throws ClassCastException.
        val extensionDisabledQuirk = target as ExtensionDisabledQuirk?
        if (extensionDisabledQuirk != null) {
            val brand = Build.BRAND
            // Four brand and device combinations count as disabled, each compared
            // case-insensitively: one device when the advanced extension version is not met or its
            // advanced extender is unsupported, two brands whenever the extension version is at
            // most basic, and one device only for camera id "0", so other ids on that device
            // return false.
            if (("google".equals(brand, ignoreCase = true) &&
                        "redfin".equals(Build.DEVICE, ignoreCase = true)
                        && (!ExtensionVersion.isMinimumCompatibleVersion(Version.ADVANCED) || !ExtensionVersion.getInstance().isAdvancedExtenderSupported()))
                || ("motorola".equals(brand, ignoreCase = true) &&
                        ExtensionVersion.isMaximumCompatibleVersion(Version.BASIC))
                || ("realme".equals(brand, ignoreCase = true) &&
                        ExtensionVersion.isMaximumCompatibleVersion(Version.BASIC))
                || ("samsung".equals(brand, ignoreCase = true) &&
                        "a52sxq".equals(Build.DEVICE, ignoreCase = true) &&
                        cameraId == "0"
                )
            ) {
                return true
            }
        }
        return false
    }

    override fun onFailure(e: Throwable) {
        // Kind 2 closes the SafeCloseable in target, kind 12 ignores failures, and every other
        // kind treats target as the Recorder whose encodings just failed.
        when (kind) {
            2 -> {
                (target as SafeCloseable).close()
            }
            12 -> {}
            else -> {
                val recorder = target as Recorder
                // The recording must still be in progress when the encoders report the failure.
                Preconditions.checkState("In-progress recording shouldn't be null", recorder.inProgressRecording != null)
                // Persistent recordings are left alone here; only non-persistent ones are
                // finalized with the error.
                if (!recorder.inProgressRecording.persistent) {
                    CameraLogger.debug("Recorder", "Encodings end with error: $e")
                    // The finalize code depends on whether a muxer was ever created: 8 when
                    // mediaMuxer is null, otherwise 6, with the throwable passed as the cause.
                    recorder.finalizeInProgressRecording(if (recorder.mediaMuxer == null) 8 else 6, e)
                }
            }
        }
    }

    override fun onResult(result: Any?) {
        // Kind 2 ignores results, kind 12 expects a list of stored work entities to reschedule,
        // and other kinds finalize the recorder after a successful encode.
        when (kind) {
            2 -> {}
            12 -> for (entity in result as List<WorkDataEntity>) {
                val notificationBytes = entity.notification
                if (notificationBytes != null) {
                    // An entity missing either the notification bytes or the trigger bytes is
                    // skipped without decoding anything.
                    val triggerBytes = entity.trigger ?: continue
                    val triggerBundle = ObjectUtils.bytesToBundle(triggerBytes)
                    val notificationBundle = ObjectUtils.bytesToBundle(notificationBytes)
                    val notification = NotificationModel(notificationBundle)
                    // Only triggers whose decoded type field equals 0 are rescheduled; for other
                    // types the notification model, already built at this point, is dropped.
                    if (ObjectUtils.getInt(triggerBundle.get("type")) != 0) {
                        continue
                    }
                    val trigger = TriggerModel(triggerBundle)
                    // Disabled triggers are skipped too, so every scheduled entity has both
                    // payloads, type 0 and the enabled flag set.
                    if (!trigger.enabled) {
                        continue
                    }
                    NotificationScheduler.schedule(notification, trigger)
                }
            }
            else -> {
                CameraLogger.debug("Recorder", "Encodings end successfully.")
                val recorder = target as Recorder
                // Finalizes with the stop error and cause the recorder stored earlier, so a stop
                // that set an error still ends with that error even though encoding itself
                // succeeded.
                recorder.finalizeInProgressRecording(recorder.recordingStopError, recorder.recordingStopErrorCause)
            }
        }
    }

    /**
     * The flag is ignored and target stays null, which suits kind 12, whose onFailure and onResult
     * branches never touch target.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * A null client fails here rather than at the first onLogEvent call.
     */
    constructor(client: MeasurementClient) : this(14, Objects.requireNonNull(client))

    /**
     * The entries are copied into a fresh EnumMap, so later changes to the caller's map do not
     * reach this adapter and changes here do not reach the caller.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(13, EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)) {
        (target as EnumMap<ConsentType, ConsentSource>).putAll(map)
    }

    /**
     * Creates a new dictionary tagged with the TYPE entry and stores it in the document trailer
     * under ENTRY_KEY before keeping it as target.
     */
    constructor(pdf: PdfDocument) : this(3, CosDictionary()) {
        val dictionary = target as CosDictionary
        dictionary.setItem(CosName.TYPE, CosName.TYPE_VALUE)
        pdf.document.trailer.setItem(CosName.ENTRY_KEY, dictionary)
    }

    /**
     * isConstrained checks the controllers in this order; the charging, battery and storage
     * trackers get one controller each, while the network tracker is shared by four controllers,
     * two of which differ only by the 2 and 3 argument.
     */
    constructor(trackers: Trackers) : this(6, kotlin.run {
        val networkTracker = trackers.networkTracker
        listOf<ConstraintController>(
            TrackerController(trackers.chargingTracker),
            TrackerController(trackers.batteryTracker, 0.toByte()),
            TrackerController(trackers.storageTracker, '\u0000'),
            TrackerController(networkTracker, 2),
            TrackerController(networkTracker, 3),
            NetworkStateController(networkTracker),
            NetworkTypeController(networkTracker)
        )
    })

    /**
     * Keeps the given dictionary as target; the document argument is not used.
     */
    constructor(pdf: PdfDocument, dictionary: CosDictionary) : this(3, dictionary)

    constructor(view: TextView) : this(16, TextViewHelper(view))

    /** Allocates the default [target] for [kind]. */
    constructor(kind: Int) : this(kind, when (kind) {
        // Kind 13 starts with an empty consent map, so toString reports UNSET for every type until
        // putStatus or putStatusFromCode fills it.
        13 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        // The quirk lookup result is stored as is; isQuirkDevice accepts a null result and then
        // returns false.
        15 -> DeviceQuirks.QUIRKS.get(ExtensionDisabledQuirk::class.java)
        // Kind 18 gets a new TaskState; any other unlisted kind, including the 1 used by
        // fromConfig, gets a new empty MutableOptionsBundle, which getMutableConfig and buildTask
        // expect.
        18 -> TaskState()
        else -> MutableOptionsBundle.create()
    })

    /**
     * Kind 20 keeps a ContentInfo builder for the given clip and source, which the d, e, f and g
     * overrides then use.
     */
    constructor(data: ClipData, source: Int) : this(20, ContentInfoApi.newBuilder(data, source))

    fun putStatusFromCode(type: ConsentType, code: Int) {
        // Maps a raw code to a source: -30 gives TCF, 30 gives INITIALIZATION, and both -20 and 0
        // give API; any unlisted code, such as 10, stores UNSET rather than failing.
        val status: ConsentSource = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (target as EnumMap<ConsentType, ConsentSource>).put(type, status)
    }

    /**
     * Overwrites any source stored earlier for the same type.
     */
    fun putStatus(type: ConsentType, status: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>).put(type, status)
    }

    override fun onLogEvent(origin: String?, eventName: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val client = target as MeasurementClient
        // Only calls with a null or empty origin are accepted, and any named origin throws
        // IllegalStateException; the target cast runs first, so a wrong target fails even for a
        // named origin.
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // The payload bundle is logged as an "_err" event under origin "auto", timestamped with
        // the current wall-clock time.
        client.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    @Synchronized
    fun getCachedReference(key: CacheKey): EncodedImage? {
        // A miss falls through and returns null; a hit is checked while holding both this
        // adapter's lock and the entry's own lock.
        val ref: EncodedImage? = (target as HashMap<CacheKey, EncodedImage>)[key]

        if (ref != null) {
            synchronized(ref) {
                // A valid entry is handed out through cloneOrNull, and the cached entry stays in
                // the map.
                if (EncodedImage.isValid(ref)) {
                    return EncodedImage.cloneOrNull(ref)
                }
                (target as HashMap<CacheKey, EncodedImage>).remove(key)
                // An invalid entry has already been evicted here and is traced with its identity
                // hash and key before null is returned, so the next lookup for this key misses.
                val args = arrayOf<Any?>(System.identityHashCode(ref), key.uriString, System.identityHashCode(key))
                TraceLog.verboseFormat(DispatchAdapter::class.java, "Found closed reference %d for key %s (%d)", *args)
            }
            return null
        }

        return ref
    }

    fun removeReference(key: CacheKey) {
        // The entry is removed under the adapter's lock but closed only after that lock is
        // released.
        val oldRef: EncodedImage? = synchronized(this) {
            (target as HashMap<CacheKey, EncodedImage>).remove(key)
        }
        if (oldRef == null) {
            return
        }

        try {
            oldRef.isReferenceValid()
        } finally {
            // Closing sits in finally, so the removed entry is closed even if the validity check
            // throws.
            oldRef.close()
        }
    }

    fun closeAll() {
        val oldRefs: ArrayList<EncodedImage?>
        // Snapshots and clears all entries in one locked step, so a concurrent lookup sees either
        // the full map or an empty one; each entry is then closed outside the lock.
        synchronized(this) {
            oldRefs = ArrayList((target as HashMap<CacheKey, EncodedImage?>).values.map { it })
            (target as HashMap<CacheKey, EncodedImage?>).clear()
        }

        for (i in oldRefs.indices) {
            // HashMap allows null values, and those are skipped.
            oldRefs[i]?.close()
        }
    }

    @Synchronized
    fun replaceReference(key: CacheKey, newRef: EncodedImage) {
        // An invalid new reference is rejected with IllegalArgumentException before the map is
        // read.
        val isValid = EncodedImage.isValid(newRef)
        if (!isValid) {
            throw IllegalArgumentException()
        }

        val oldRef: EncodedImage? = (target as HashMap<CacheKey, EncodedImage>)[key]

        // With no entry for the key, nothing is removed and nothing is logged.
        if (oldRef == null) {
            return
        }

        // Both byte buffers are cloned so they can be compared, and the finally block closes each
        // clone on every path.
        val oldCloseableReference = CloseableReference.cloneOrNull(oldRef.byteBufferRef)
        val newCloseableReference = CloseableReference.cloneOrNull(newRef.byteBufferRef)
        try {
            // The entry is removed only when both clones exist and point to the same underlying
            // buffer object; otherwise the method returns early and skips logCount.
            if (oldCloseableReference == null ||
                newCloseableReference == null ||
                oldCloseableReference.get() !== newCloseableReference.get()
            ) {
                return
            }

            (target as HashMap<CacheKey, EncodedImage>).remove(key)
        } finally {
            CloseableReference.closeSafely(newCloseableReference)
            CloseableReference.closeSafely(oldCloseableReference)
            oldRef.close()
        }

        // Reached only after the entry was removed, so the traced count reflects the smaller map.
        logCount()
    }

    @Synchronized
    fun logCount() {
        // Traces the number of entries currently held in the map.
        TraceLog.verboseCount("Count = %d", (target as HashMap<*, *>).size, DispatchAdapter::class.java)
    }

    /**
     * Sends one encoded image through a transcoder and passes the result, with its flags, to the
     * consumer taken from target.
     */
    override fun j(encodedImage: EncodedImage?, numberOfNewScanSoFar: Int) {
        var numberOfNewScanSoFar = numberOfNewScanSoFar
        var extraMap: ImmutableMap<String, String>? = null
        val multiplexProducer = target as S_2

        // A null image is forwarded with the same flags, with no transcoding and no event
        // reporting.
        if (encodedImage == null) {
            multiplexProducer.b.g(numberOfNewScanSoFar, null)
            return
        }

        val transcoderFactory = multiplexProducer.d
        encodedImage.parseMetadataIfNeeded()
        val imageTranscoder =
            transcoderFactory.createImageTranscoder(encodedImage.imageFormat, multiplexProducer.c)
        val consumer = multiplexProducer.b
        val producerContext = multiplexProducer.e
        val baseProducerContext = producerContext as com.facebook.imagepipeline.producers.d_2
        val producerName = "ResizeAndRotateProducer"
        baseProducerContext.c.c(producerContext, producerName)
        val imageRequest = baseProducerContext.a
        val bufferFactory = multiplexProducer.h.b
        val pool = bufferFactory.pool as BufferPool
        // Output goes into a pooled stream whose initial size is the pool's first bucket size; the
        // outer finally closes the stream on every path.
        val outputStream = PooledOutputStream(pool, pool.bucketSizes[0])

        try {
            try {
                val rotationOptions = imageRequest.rotationOptions
                val resizeOptions = imageRequest.resizeOptions
                encodedImage.parseMetadataIfNeeded()
                val transcodeResult = imageTranscoder.c(
                    encodedImage,
                    outputStream,
                    rotationOptions,
                    resizeOptions,
                    encodedImage.colorSpace
                )
                val transcoderStatus = transcodeResult.status
                // Status 2 aborts with an exception, which the catch below reports instead of
                // delivering an image.
                if (transcoderStatus == 2) {
                    throw RuntimeException("Error while transcoding the image")
                }
                extraMap = multiplexProducer.m(
                    encodedImage,
                    imageRequest.resizeOptions,
                    transcodeResult,
                    imageTranscoder.a()
                )
                val transcodedRef = CloseableReference.of(outputStream.toByteBuffer())
                try {
                    // The transcoded bytes become a new image whose format is set to JPEG and
                    // whose metadata is parsed before delivery.
                    val transcodedImage = EncodedImage(transcodedRef)
                    transcodedImage.imageFormat = DefaultImageFormats.JPEG
                    try {
                        transcodedImage.parseMetadata()
                        baseProducerContext.c.i(producerContext, producerName, extraMap)
                        // Results that were not fully transcoded are flagged before delivery.
                        if (transcoderStatus != 1) {
                            numberOfNewScanSoFar = numberOfNewScanSoFar or 0x10
                        }
                        consumer.g(numberOfNewScanSoFar, transcodedImage)
                    } finally {
                        // The delivered image is closed once the consumer call returns.
                        transcodedImage.close()
                    }
                } catch (throwable: Throwable) {
                    // On any failure after wrapping, the buffer reference is closed and the error
                    // rethrown, so exceptions reach the outer handler while other throwables
                    // propagate out of the method.
                    CloseableReference.closeSafely(transcodedRef)
                    throw throwable
                }
                // On success the buffer reference is closed here.
                transcodedRef.close()
            } catch (exception: Exception) {
                // extraMap is still null when the failure happened before it was built, so the
                // reported extras may be null.
                baseProducerContext.c.k(producerContext, producerName, exception, extraMap)
                // The error reaches the consumer only when this check on the flags passes;
                // otherwise it is only reported.
                if (com.facebook.imagepipeline.producers.c_2.a(numberOfNewScanSoFar)) {
                    consumer.e(exception)
                }
            }
        } finally {
            outputStream.close()
        }
    }

    fun isConstrained(workSpec: WorkSpec): Boolean {
        // A controller counts only if it applies to the spec and its tracker's current state
        // constrains it.
        val unsatisfiedConstraints = (target as List<ConstraintController>).filter { controller ->
            controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.readSystemState())
        }
        if (unsatisfiedConstraints.isNotEmpty()) {
            WorkLogger.get().debug(
                ConstraintsLogging.TAG,
                "Work " + workSpec.id + " constrained by " + unsatisfiedConstraints.joinToString(transform = ControllerNameFormatter.INSTANCE)
            )
        }
        // Returns true only when no controller blocks the work; for example, a network-type
        // controller that applies and is constrained causes the spec id to be logged with that
        // controller's name, and the method returns false.
        return unsatisfiedConstraints.isEmpty()
    }

    /** Builds an immutable copy of the options collected so far. */
    fun buildTask(): CompatWrapper {
        return CompatWrapper(1, OptionsBundle.from(target as MutableOptionsBundle))
    }

    /**
     * Exposes the live bundle, so options set through it show up in later buildTask calls.
     */
    override fun getMutableConfig(): MutableOptionsBundle = target as MutableOptionsBundle

    /** Builds the wrapped [ContentInfo.Builder]. */
    override fun d(): androidx.core.view.f_2 {
        val contentInfo = (target as ContentInfo.Builder).build()
        return androidx.core.view.f_2(CompatWrapper(contentInfo))
    }

    /** Sets the extras on the wrapped [ContentInfo.Builder]. */
    override fun e(extras: Bundle?) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, extras)
    }

    /** Sets the link URI on the wrapped [ContentInfo.Builder]. */
    override fun f(linkUri: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, linkUri)
    }

    /** Sets the flags on the wrapped [ContentInfo.Builder]. */
    override fun g(flags: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
    }

    private fun ignoreError(error: Throwable) {}

    /**
     * Writes the location into a parcel obtained from the proxy and sends it one way with code 2;
     * a RemoteException is rethrown wrapped in RemoteFailureException.
     */
    fun sendLocation(location: Location) {
        try {
            val proxy = target as LocationListenerProxy
            val parcel = proxy.obtainData()
            ParcelWriter.writeParcelable(parcel, location)
            proxy.transactOneWay(parcel, 2)
        } catch (e: RemoteException) {
            throw RemoteFailureException(e)
        }
    }

    /**
     * Forwards each location in the result's list in order through the listener's c field, which
     * must hold an adapter whose target is a LocationListenerProxy; a failure stops the loop at
     * that location.
     */
    override fun notifyListener(listener: a_2) {
        for (location in (target as LocationResult).c) {
            (listener.c as DispatchAdapter).sendLocation(location)
        }
    }

    /**
     * Wraps whatever the provider yields, cast to Component, in a new ComponentHolder on each
     * call.
     */
    override fun wrapResult(): Any = ComponentHolder((target as Provider).get() as Component)

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val fragmentManager = target as N_2
        // Takes the most recently added pending request with pollLast; when none is pending the
        // result is only logged as a warning.
        val request = fragmentManager.D.pollLast() as K_2?

        if (request != null) {
            // The fragment is looked up with the value stored in the request; if no fragment
            // matches, the result is dropped with a warning instead of being delivered.
            val frag = fragmentManager.c.findFragmentByWho(request.c)
            if (frag != null) {
                frag.u(request.v, activityResult.resultCode, activityResult.data)
            } else {
                Log.w(
                    "FragmentManager",
                    "Activity result delivered for unknown Fragment " + request.c
                )
            }
        } else {
            Log.w(
                "FragmentManager",
                "No Activities were started for result for $this"
            )
        }
    }

    /**
     * Delegates the name lookup to the UIManagerModule held by target.
     */
    override fun h(value: String?): String? =
        (target as UIManagerModule).resolveCustomDirectEventName(value)

    override fun toString(): String {
        when (kind) {
            13 -> {
                // Version prefix followed by one code per consent type.
                val builder = StringBuilder("1")
                // Walks every ConsentType in declaration order, so each type has a fixed position;
                // in a map holding only one type, every other position carries UNSET's code.
                for (type in ConsentType.values()) {
                    var source = (target as EnumMap<ConsentType, ConsentSource>)[type]
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }
                    builder.append(source.code)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmField
        var sharedInstance: DispatchAdapter? = null

        @JvmStatic
        fun fromKeyBytes(bytes: ByteArray, typeUrl: String): DispatchAdapter {
            // Builds a key template from the type URL, the raw key bytes and an output prefix, and
            // wraps it as a kind-7 adapter.
            val outerKeyBuilder = KeyTemplate.newBuilder()
            outerKeyBuilder.c()
            KeyTemplate.setTypeUrl(outerKeyBuilder.v, typeUrl)
            // copyFrom copies the whole array, so later changes to bytes do not alter the key
            // value.
            val innerKeyValue = ByteString.copyFrom(bytes, 0, bytes.size)
            outerKeyBuilder.c()
            KeyTemplate.setValue(outerKeyBuilder.v, innerKeyValue)

            // The prefix comes from ordinal lookup 1 mapped through the four known prefix types;
            // any ordinal outside 0 to 3 throws IllegalArgumentException.
            val outPrefixType = EnumOrdinals.ordinalOf(1).let {
                when (it) {
                    0 -> OutputPrefixType.TINK
                    1 -> OutputPrefixType.LEGACY
                    2 -> OutputPrefixType.RAW
                    3 -> OutputPrefixType.CRUNCHY
                    else -> throw IllegalArgumentException("Unknown output prefix type")
                }
            }
            outerKeyBuilder.c()
            KeyTemplate.setOutputPrefixType(outerKeyBuilder.v, outPrefixType)
            val outerKey: KeyTemplate = outerKeyBuilder.a()

            return DispatchAdapter(7, outerKey)
        }

        @JvmStatic
        fun replaceChars(buffer: StringBuilder, badStrings: CharArray, replacement: Char) {
            // Replaces characters in place and keeps the buffer length: "a/b:c" with badStrings
            // '/' and ':' and replacement '_' becomes "a_b_c".
            for (i in 0 until buffer.length) {
                for (badStr in badStrings) {
                    if (buffer[i] == badStr) {
                        buffer.setCharAt(i, replacement)
                        // Matching stops at the first hit for each position, and an empty
                        // badStrings array leaves the buffer unchanged.
                        break
                    }
                }
            }
        }

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun dateStyleCodeOf(dateStyle: DisplayDateStyle): Int {
            // The first four constants map to their own ordinal, so ordinal 2 gives 2; any later
            // constant throws ErrorCodeException with code 2.
            return when (dateStyle.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> throw ErrorCodeException("Invalid DateStyle: $dateStyle", 2)
            }
        }

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun dateStyleCode(dateStyle: DateStyle): Int {
            // Uses the same ordinal mapping and error code as dateStyleCodeOf, but for DateStyle.
            return when (dateStyle.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> throw ErrorCodeException("Invalid DateStyle: $dateStyle", 2)
            }
        }

        /** Creates a builder holding a copy of the options of [config]. */
        @JvmStatic
        fun fromConfig(
            config: Config
        ): DispatchAdapter {
            // Kind 1 falls into the default branch, so the builder starts with an empty
            // MutableOptionsBundle, which the matcher receives together with config.
            val builder = DispatchAdapter(1)
            config.findOptions(OptionCopyMatcher(0, builder, config))
            return builder
        }
    }
}
