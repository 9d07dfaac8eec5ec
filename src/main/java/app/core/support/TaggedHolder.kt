/*
 * Gives one class many unrelated roles: the kind number fixed at construction picks the role, the
 * constructors fill primary and secondary, and each method casts those two fields to the types its
 * role needs. Calling a method on an instance built for another role fails with a
 * ClassCastException at the first cast. Most roles only read the two fields, but some change them.
 * ensureSize and the offset methods swap in a new int array as primary, withProperty creates its
 * map on first use, and wrapFrame clears secondary after reading it once. The callback methods
 * check kind inside where one interface serves several roles, as onResult, onError, onComplete and
 * toString do.
 */
package app.core.support

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.work.impl.WorkDatabase_Impl
import bitmap.BitmapResourceAdapter
import bitmap.BitmapWriter
import cache.CacheEntry
import cache.CountingCache
import camera.FrameAvailableListener
import camera.FrameReader
import camera.SessionCollector
import camera.SessionSetup
import camera.StreamSpecInfo
import camera.TagBundle
import camera.UseCaseAttachInfo
import camera.UseCaseSettings
import capture.PendingCapture
import checkout.CheckoutView
import checks.Conditions
import com.bumptech.glide.load.data.d_2
import com.cashfree.pg.core.api.card.vault.SavedCardsResponse
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.network.ISavedCardsResponseListener
import com.facebook.jni.HybridData
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.jscexecutor.JSCExecutor
import com.facebook.soloader.t_2
import com.facebook.soloader.z
import com.google.android.gms.internal.measurement.H1_2
import com.rnmaps.maps.a_2
import components.DiscoveryConfig
import connection.HttpCall
import core.CameraHandle
import core.Frame
import core.SettableFrame
import core.StringConcat
import effects.DualProcessor
import encoding.FieldSpec
import engine.ResourceHolder
import engine.SourceGenerator
import entries.KeyedEntryMap
import factory.InstanceFactory
import functions.TaggedFunction
import futures.ResultCallback
import imaging.BitmapCallback
import jobs.PairTask
import layout.SpanItem
import loading.LoadOptions
import loading.ResourceWriter
import logging.Logger
import maps.MapClient
import maps.MapConfig
import measurement.DelayedTask
import measurement.Flags
import measurement.MeasurementLogger
import measurement.MeasurementRuntime
import measurement.TriggerUri
import measurement.TriggerUriManager
import media.RecorderCore
import media.TextBuilders
import memory.BytePool
import messaging.DirectExecutor
import messaging.ResponseUnwrapper
import messaging.RpcClient
import meta.FrameMetadata
import modelloading.LoadData
import modules.ContextHolder
import net.HttpCallback
import net.HttpResponse
import db.BaseDatabase
import db.SqlQuery
import paylog.PaymentLogger
import payments.SavedCardsPresenter
import pool.BitmapPoolRef
import processing.EncoderSessionInfo
import processing.OutputSpec
import processing.SurfaceOutputHandle
import provide.InstanceProvider
import recovery.RecoveryStep
import refs.CloseableRef
import refs.Releaser
import registrars.RegistrarProvider
import registry.PendingRequests
import runnables.BoundCallback
import runnables.SingleTask
import shared.ProtoTag
import shared.ProtoTagImpl
import shared.TargetNames
import storage.ImageCacheDb
import support.SharedHandler
import tasks.CompletionListener
import tasks.CompletionSource
import tasks.PendingTask
import tasks.TaskContinuation
import uri.UriUtil
import util.DbUtil
import util.LibraryLoader
import util.Toasts
import validation.Require
import video.EncoderHandle
import wrappers.FrameInfoWrapper
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// One holder serving many roles; what primary and secondary hold depends on kind.
@Suppress("UNCHECKED_CAST")
class TaggedHolder(@JvmField val kind: Int) : JavaScriptExecutorFactory, FrameReader, TaskContinuation,
    InstanceProvider, ResultCallback, Releaser, BitmapCallback, InstanceFactory, ISavedCardsResponseListener,
    HttpCallback, RecoveryStep, d_2, CompletionListener, ResourceWriter {
    /**
     * First role value. Its type depends on kind and on which constructor ran, and ensureSize
     * replaces it with a larger array, so methods re-read it after growth instead of keeping an
     * old reference.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second role value. It may be null for kind 18 until withProperty runs, and wrapFrame sets it
     * back to null after use.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores both values as given, with no checks. Only the later methods decide how to read them,
     * based on kind.
     */
    constructor(kind: Int, first: Any?, second: Any?) : this(kind) {
        primary = first
        secondary = second
    }

    // Same as above with the two values given the other way round.
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) : this(kind) {
        // The swapped flag only selects this overload; its value is never read.
        secondary = second
        primary = first
    }

    /**
     * Kind 11 pairs one trigger URI with its manager for onResult and onError. requireNonNull runs
     * after primary is assigned but before secondary, so a null manager throws with the URI
     * already stored.
     */
    constructor(manager: TriggerUriManager?, triggerUri: TriggerUri?) : this(11) {
        primary = triggerUri
        Objects.requireNonNull(manager)
        secondary = manager
    }

    // Collects "name=value" entries for toString() of the target.
    constructor(target: Any?) : this(29) {
        Require.notNull(target)
        secondary = target
        // The list starts empty, so toString prints the target's simple class name followed by
        // "{}" until addField adds entries.
        primary = ArrayList<String>()
    }

    /**
     * Kind 1. The two names become AppIdentity and DeviceIdentity in create(), and toString
     * returns a fixed label for this kind.
     */
    constructor(appName: String, deviceName: String) : this(1) {
        primary = appName
        secondary = deviceName
        LibraryLoader.load("JSCExecutorFactory")
    }

    constructor(resources: Resources) : this(23) {
        primary = resources
        // Starts empty and is filled lazily by resourceIdOf. A concurrent map lets callers on
        // several threads share the cache.
        secondary = ConcurrentHashMap<String, Int>()
    }

    constructor(pool: BytePool, pooledByteStreams: SharedHandler) : this(15) {
        primary = pool
        secondary = pooledByteStreams
    }

    constructor(context: Context?, executor: ExecutorService?) : this(9) {
        primary = ImageCacheDb(context, "CF_IMAGES", null, 1, 1)
        secondary = executor
    }

    /**
     * Kind 0 backs queryLongPreference and insertPreference. The adapter is built on the same
     * database, so its inserts run inside the transaction insertPreference opens.
     */
    constructor(database: WorkDatabase_Impl) : this(0) {
        primary = database
        secondary = EntityInsertAdapter(database, 1)
    }

    constructor(name: String?, kind: Int) : this(kind) {
        // Kind 18 leaves secondary null, which build() reads as no properties and withProperty
        // fills on first use. Every other kind here gets an empty insertion-ordered attach map for
        // the use-case methods.
        when (kind) {
            18 -> {
                secondary = null
                primary = name
            }
            else -> {
                secondary = LinkedHashMap<String?, UseCaseAttachInfo>()
                primary = name
            }
        }
    }

    /**
     * Kind 2 sets only primary, and every frame method forwards to it.
     */
    constructor(reader: H1_2?) : this(2) {
        primary = reader
    }

    constructor(camera: CameraHandle?) : this(16) {
        primary = camera
        secondary = TaggedFunction(29)
    }

    /**
     * Kind 4 points both fields at the same immutable empty list.
     */
    constructor() : this(4) {
        primary = Collections.emptyList<Any?>()
        secondary = primary
    }

    /**
     * Returns null both when no row has the key and when the stored long_value is SQL NULL. The
     * cursor is closed and the query released in finally, even when reading throws.
     */
    fun queryLongPreference(key: String?): Long? {
        val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        // Binds the key to the single placeholder; SQLite argument indexes start at 1.
        query.bindString(1, key)
        val database: BaseDatabase = primary as WorkDatabase_Impl
        database.assertNotMainThread()
        val cursor = DbUtil.query(database, query, false)
        try {
            // When several rows match, only the first is read.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    // Resolves and caches the resource ID from a "res" or "android.resource" URI.
    fun resourceIdOf(source: String): Int {
        // Values are read back through Number, so the Int stored on a miss comes back unchanged.
        val cache = secondary as ConcurrentHashMap<String, Any>
        var id = cache[source]
        // On a miss the source is parsed. A parse failure throws before anything is cached, so a
        // bad source is parsed again and throws again on every call.
        if (id == null) {
            val uri: Uri = Uri.parse(source)
            if ("res" != UriUtil.schemeOf(uri) && "android.resource" != UriUtil.schemeOf(uri)) {
                throw IllegalStateException("Unsupported uri $uri")
            }
            val pathSegments: List<String> = uri.pathSegments
            val lastSegment = pathSegments.lastOrNull()
            val parsed = lastSegment?.toIntOrNull()
                ?: throw IllegalStateException("Unable to read resource ID from ${uri.path}")
            // Two threads missing on the same source may both parse it, but they store the same
            // value.
            cache[source] = parsed
            id = parsed
        }
        return (id as Number).toInt()
    }

    /**
     * The insert runs in its own transaction. If it throws, the transaction is never marked
     * successful before endTransaction runs in finally.
     */
    fun insertPreference(preference: PreferenceEntry?) {
        val database: BaseDatabase = primary as WorkDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (secondary as EntityInsertAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Unknown IDs return false. The containsKey check keeps the !! below from throwing on a
     * missing key.
     */
    fun isUseCaseAttached(useCaseId: String?): Boolean {
        val attachInfoMap = secondary as LinkedHashMap<String?, UseCaseAttachInfo>
        if (!attachInfoMap.containsKey(useCaseId)) {
            return false
        }
        return attachInfoMap[useCaseId]!!.attached
    }

    /**
     * Opens a gap of itemCount slots at positionStart, shifts later entries right, drops what
     * falls off the end and marks the gap -1. Example: size 11, start 2, count 3 moves old slots
     * 2..7 to 5..10 and sets 2..4 to -1. Span items at or after positionStart move up by
     * itemCount. Nothing happens when no array exists yet or positionStart is past its end.
     */
    fun offsetForAddition(positionStart: Int, itemCount: Int) {
        val data = primary as IntArray?
        if (data != null && positionStart < data.size) {
            val end = positionStart + itemCount
            // ensureSize may replace primary, which is why the array is read again on the next
            // line.
            ensureSize(end)
            val resized = primary as IntArray
            System.arraycopy(resized, positionStart, resized, end, resized.size - positionStart - itemCount)
            Arrays.fill(resized, positionStart, end, -1)
            val items = secondary as ArrayList<SpanItem>?
            if (items != null) {
                for (index in items.size - 1 downTo 0) {
                    val item = items[index]
                    val position = item.position
                    if (position >= positionStart) {
                        item.position = position + itemCount
                    }
                }
            }
        }
    }

    /**
     * Closes itemCount slots at positionStart, shifts later entries left and fills the freed tail
     * with -1. Example: size 11, start 2, count 3 moves old slots 5..10 to 2..7 and sets 8..10 to
     * -1. Items at 2..4 are removed, and an item at 6 becomes 3.
     */
    fun offsetForRemoval(positionStart: Int, itemCount: Int) {
        val data = primary as IntArray?
        if (data != null && positionStart < data.size) {
            val end = positionStart + itemCount
            ensureSize(end)
            val resized = primary as IntArray
            System.arraycopy(resized, end, resized, positionStart, resized.size - positionStart - itemCount)
            Arrays.fill(resized, resized.size - itemCount, resized.size, -1)
            val items = secondary as ArrayList<SpanItem>?
            if (items != null) {
                // Walking backwards keeps removeAt from shifting indexes that are still to be
                // visited.
                for (index in items.size - 1 downTo 0) {
                    val item = items[index]
                    val position = item.position
                    if (position >= positionStart) {
                        if (position < end) {
                            items.removeAt(index)
                        } else {
                            item.position = position - itemCount
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the info for a known ID while carrying over its attached and active flags, so an
     * update never changes attachment state. Unknown IDs are ignored rather than added.
     */
    fun updateUseCase(
        useCaseId: String?,
        sessionSetup: SessionSetup?,
        settings: UseCaseSettings?,
        streamSpec: StreamSpecInfo?,
        captureTypes: List<*>?
    ) {
        val attachInfoMap = secondary as LinkedHashMap<String?, UseCaseAttachInfo>
        if (!attachInfoMap.containsKey(useCaseId)) {
            return
        }
        val updated = UseCaseAttachInfo(sessionSetup, settings, streamSpec, captureTypes)
        val previous = attachInfoMap[useCaseId]!!
        updated.attached = previous.attached
        updated.active = previous.active
        attachInfoMap[useCaseId] = updated
    }

    /**
     * Stores the tag under the ProtoTag class key, so a second call replaces the first tag. The
     * map is created on first call, so build() sees null before then.
     */
    fun withProperty(tag: ProtoTagImpl?) {
        if (secondary as HashMap<Any?, Any?>? == null) {
            secondary = HashMap<Any?, Any?>()
        }
        (secondary as HashMap<Any?, Any?>)[ProtoTag::class.java] = tag
    }

    // Nothing to do on success.
    override fun onResponse(call: HttpCall, response: HttpResponse) {
    }

    /**
     * Records this URI's timestamp under its source, replacing any earlier one for the same
     * source. It then writes the whole map as two parallel arrays, where index i of uriSources
     * pairs with index i of uriTimestamps. Example: {1→100, 3→250} is written as uriSources [1,3]
     * and uriTimestamps [100,250].
     */
    fun saveTriggerUriTimestamp() {
        val runtime = (secondary as TriggerUriManager).scope as MeasurementRuntime
        val state = runtime.persistedState
        MeasurementRuntime.checkInitialized(state)
        val timestamps = state.triggerUriTimestamps()
        val triggerUri = primary as TriggerUri
        timestamps.put(triggerUri.source, triggerUri.timestamp)
        val stateToWrite = runtime.persistedState
        MeasurementRuntime.checkInitialized(stateToWrite)
        val sources = IntArray(timestamps.size())
        val times = LongArray(timestamps.size())
        for (index in 0 until timestamps.size()) {
            sources[index] = timestamps.keyAt(index)
            times[index] = timestamps.valueAt(index) as Long
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", sources)
        bundle.putLongArray("uriTimestamps", times)
        stateToWrite.triggerUriBundle.set(bundle)
    }

    /**
     * Shows the image view and hides the layout in its place. A null bitmap still swaps
     * visibility, but with an empty image.
     */
    override fun onBitmap(bitmap: Bitmap?) {
        val imageView = primary as ImageView
        imageView.setImageBitmap(bitmap)
        imageView.visibility = View.VISIBLE
        (secondary as RelativeLayout).visibility = View.INVISIBLE
    }

    override fun onResult(result: Any?) {
        when (kind) {
            8 -> {
                val output = result as SurfaceOutputHandle
                val processor = (secondary as ProcessorRef).processor as DualProcessor
                // If the processor is already released, the output is closed at once instead of
                // being queued onto the GL thread.
                if (processor.released.get()) {
                    output.close()
                } else {
                    val task = PairTask(14, processor, output)
                    processor.runOnGlThread(task, SingleTask(15, output))
                }
            }
            11 -> {
                val manager = secondary as TriggerUriManager
                // On success the timestamp is saved, the registering flag cleared and the backoff
                // reset to 1 second before the next queued URI is started.
                manager.checkOnWorkerThread()
                saveTriggerUriTimestamp()
                manager.registering = false
                manager.retryDelaySeconds = 1
                val logger = (manager.scope as MeasurementRuntime).logger
                MeasurementRuntime.checkReady(logger)
                val uri = (primary as TriggerUri).uri
                logger.verbose.logValue(uri, "Successfully registered trigger URI")
                manager.registerNextTriggerUri()
            }
            else -> {
                // A null encoder only logs. The recorder state is updated only for a non-null one.
                val encoder = result as EncoderHandle?
                Logger.debug("Recorder", "VideoEncoder can be released: $encoder")
                if (encoder != null) {
                    val recorder = secondary as RecorderCore
                    val future = recorder.releaseFuture
                    // The encoder is released here only when the pending release future was still
                    // cancellable and the recorder's current encoder is this same object.
                    if (future != null && future.cancel(false)) {
                        val current = recorder.videoEncoder
                        if (current != null && current === encoder) {
                            RecorderCore.releaseEncoder(current)
                        }
                    }
                    // The pending session comes from primary, the surface is cleared, and the
                    // stream state is applied again.
                    recorder.pendingSession = primary as EncoderSessionInfo?
                    recorder.resetSurface(null)
                    recorder.applyState(recorder.streamState())
                }
            }
        }
    }

    /**
     * The frame from primary passes through wrapFrame, so null stays null and a non-null frame
     * picks up any pending capture tag.
     */
    override fun acquireLatestFrame(): Frame? {
        return wrapFrame((primary as H1_2).c())
    }

    override fun close() {
        (primary as H1_2).close()
    }

    /**
     * Builds the config with a fixed owner identity plus the two names from the constructor,
     * passing nulls through as given.
     */
    override fun create(): JavaScriptExecutor {
        val jscConfig = WritableNativeMap()
        jscConfig.putString("OwnerIdentity", "ReactNative")
        jscConfig.putString("AppIdentity", primary as String?)
        jscConfig.putString("DeviceIdentity", secondary as String?)
        val data: HybridData = JSCExecutor.a(jscConfig)
        return JSCExecutor(data)
    }

    /**
     * Drops one client from the entry; the count must be above zero on entry. At zero, an entry
     * that is not orphaned goes back into the exclusive entries map. The reference to close is
     * chosen under the cache lock, but closing and trimming run after the lock is released.
     */
    override fun release(value: Any?) {
        val cache = secondary as CountingCache
        val entry = primary as CacheEntry
        val toClose = synchronized(cache) {
            synchronized(cache) {
                Conditions.checkState(entry.clientCount > 0)
                entry.clientCount--
            }
            synchronized(cache) {
                if (!entry.isOrphan && entry.clientCount == 0) {
                    (cache.exclusiveEntries as KeyedEntryMap).store(entry.key, entry)
                }
            }
            cache.referenceToClose(entry)
        }
        CloseableRef.closeSafely(toClose)
        cache.refreshParams()
        cache.trimToFit()
    }

    /**
     * Reports the failure only if the generator is still on this same load; callbacks from an
     * earlier load are ignored by the identity check.
     */
    override fun e(exception: Exception) {
        val generator = secondary as SourceGenerator
        val loadData = primary as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val originalKey = generator.originalKey
            val fetcher = loadData.fetcher
            val source = fetcher.c()
            generator.callback.onFetchFailed(originalKey, exception, fetcher, source)
        }
    }

    override fun frameFormat(): Int {
        return (primary as H1_2).f()
    }

    override fun clearListener() {
        (primary as H1_2).g()
    }

    /**
     * Builds a new client on every call from the held context and the config read from secondary.
     */
    override fun get(): Any {
        val context = (primary as ContextHolder).context
        val config = (secondary as a_2).get()
        return MapClient(context, config as MapConfig)
    }

    override fun getHeight(): Int {
        return (primary as H1_2).getHeight()
    }

    override fun getSurface(): Surface? {
        return (primary as H1_2).getSurface()
    }

    override fun getWidth(): Int {
        return (primary as H1_2).getWidth()
    }

    /**
     * Returns 2 whatever the options are.
     */
    override fun encodeStrategy(options: LoadOptions?): Int {
        return 2
    }

    override fun onError(t: Throwable) {
        when (kind) {
            8 -> {
                val targets = (primary as OutputSpec).targets
                // For kind 8, a cancellation while targets is 2 is only logged at debug level;
                // every other failure is a warning naming the target.
                if (targets == 2 && t is CancellationException) {
                    Logger.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    Logger.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.nameOf(targets), t
                    )
                }
            }
            11 -> {
                // 1 = retriable error, 2 = retry later with backoff, 3 = drop the URI.
                var outcome = 2
                val manager = secondary as TriggerUriManager
                manager.checkOnWorkerThread()
                manager.registering = false
                val runtime = manager.scope as MeasurementRuntime
                // The classification only runs when the flag is on and the message is non-null;
                // otherwise outcome stays 2. An IllegalStateException, a "garbage collected"
                // message or a ServiceUnavailableException gives 1. A SecurityException whose
                // message does not end in READ_DEVICE_CONFIG gives 3.
                if (runtime.config.isEnabled(null, Flags.classifyTriggerErrors)) {
                    val message = t.message
                    manager.backgroundRestricted = false
                    if (message != null) {
                        if (t !is IllegalStateException && !message.contains("garbage collected")
                            && t.javaClass.simpleName != "ServiceUnavailableException"
                        ) {
                            if (t is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                                outcome = 3
                            }
                        } else {
                            if (message.contains("Background")) {
                                manager.backgroundRestricted = true
                            }
                            outcome = 1
                        }
                    }
                }
                // After the decrement, 0 means retriable, 1 means back off and 2 means drop.
                outcome--
                val triggerUri = primary as TriggerUri
                val logger = runtime.logger
                if (outcome != 0) {
                    if (outcome != 1) {
                        MeasurementRuntime.checkReady(logger)
                        val appId = MeasurementLogger.arg(runtime.appInfo().appId())
                        logger.error.logPair(appId, t, "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
                        // A dropped URI still has its timestamp saved and the backoff reset, so
                        // the queue moves on to the next URI.
                        saveTriggerUriTimestamp()
                        manager.retryDelaySeconds = 1
                        manager.registerNextTriggerUri()
                    } else {
                        // With backoff, the URI is queued again before deciding whether to
                        // schedule a retry.
                        manager.pendingTriggerUris().add(triggerUri)
                        // Once the delay exceeds the configured maximum, it resets to 1 and no
                        // retry is scheduled this time; the URI stays queued.
                        if (manager.retryDelaySeconds > (Flags.maxTriggerRetryDelay.get(null) as Int)) {
                            manager.retryDelaySeconds = 1
                            MeasurementRuntime.checkReady(logger)
                            val appId = MeasurementLogger.arg(runtime.appInfo().appId())
                            val cause = MeasurementLogger.arg(t.toString())
                            logger.warning.logPair(
                                appId, cause, "registerTriggerAsync failed. May try later. App ID, throwable"
                            )
                        } else {
                            MeasurementRuntime.checkReady(logger)
                            val appId = MeasurementLogger.arg(runtime.appInfo().appId())
                            val delay = MeasurementLogger.arg(manager.retryDelaySeconds.toString())
                            val cause = MeasurementLogger.arg(t.toString())
                            logger.warning.logTriple(
                                "registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, cause
                            )
                            // Example with a maximum of 8: retries are scheduled after 1000, 2000,
                            // 4000 and 8000 ms. The delay then becomes 16, which exceeds 8, so the
                            // next failure resets it to 1.
                            val delaySeconds = manager.retryDelaySeconds
                            if (manager.retryTask == null) {
                                // The retry task is created once and reused for later retries.
                                manager.retryTask = DelayedTask(manager, runtime, 1)
                            }
                            manager.retryTask!!.schedule(delaySeconds * 1000L)
                            val current = manager.retryDelaySeconds
                            manager.retryDelaySeconds = current + current
                        }
                    }
                } else {
                    MeasurementRuntime.checkReady(logger)
                    val appId = MeasurementLogger.arg(runtime.appInfo().appId())
                    val cause = MeasurementLogger.arg(t.toString())
                    logger.warning.logPair(
                        appId, cause,
                        "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable"
                    )
                    // A retriable error resets the backoff and queues the URI again without
                    // scheduling anything.
                    manager.retryDelaySeconds = 1
                    manager.pendingTriggerUris().add(triggerUri)
                }
            }
            else -> Logger.debug("Recorder", "Error in ReadyToReleaseFuture: $t")
        }
    }

    /**
     * Throws with appended details when the base APK path does not exist. Otherwise it logs the
     * path and returns false.
     */
    override fun recover(error: UnsatisfiedLinkError?, sources: Array<z>?): Boolean {
        val sourceDir = (primary as Context).applicationInfo.sourceDir
        if (!File(sourceDir).exists()) {
            val builder = TextBuilders.of("Base apk does not exist: ", sourceDir, ". ")
            (secondary as SharedHandler).appendDetails(builder)
            throw t_2(builder.toString(), error)
        }
        Log.w("soloader.recovery.CheckBaseApkExists", "Base apk exists: $sourceDir")
        return false
    }

    override fun encode(data: Any?, file: File?, options: LoadOptions?): Boolean {
        val holder = data as ResourceHolder
        // The held drawable must be a BitmapDrawable, or this cast throws.
        val adapter = BitmapResourceAdapter((holder.get() as BitmapDrawable).bitmap, primary as BitmapPoolRef?)
        return (secondary as BitmapWriter).encode(adapter, file, options)
    }

    /**
     * Shows the message from secondary, or a default text when none was given.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        val message = secondary as String? ?: "openDebugger error"
        Toasts.show(primary as ReactApplicationContext, message)
    }

    /**
     * Same stale-load check as e(). Non-null data that the disk cache strategy accepts is stored
     * and the work rescheduled. Anything else, including null data, is delivered straight away
     * with the source key.
     */
    override fun m(data: Any?) {
        val generator = secondary as SourceGenerator
        val loadData = primary as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val strategy = generator.helper.diskCacheStrategy
            if (data != null && strategy.isDataCacheable(loadData.fetcher.c())) {
                generator.dataToCache = data
                generator.callback.reschedule()
                return
            }
            val sourceKey = loadData.sourceKey
            val fetcher = loadData.fetcher
            val source = fetcher.c()
            val originalKey = generator.originalKey
            generator.callback.onFetchReady(sourceKey, data, fetcher, source, originalKey)
        }
    }

    /**
     * Failed tasks are returned unchanged. A successful result whose bundle has the
     * "google.messenger" key sends a second request with the secondary bundle and unwraps its
     * response. Any other successful result is passed through.
     */
    override fun then(task: PendingTask): Any? {
        val client = primary as RpcClient
        if (!task.isSuccessful()) {
            return task
        }
        val bundle = task.result() as Bundle?
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            client.sendRequest(secondary as Bundle?).continueWithTask(DirectExecutor.INSTANCE, ResponseUnwrapper.INSTANCE)
        } else {
            task
        }
    }

    override fun maxFrames(): Int {
        return (primary as H1_2).o()
    }

    override fun onFailure(response: CFErrorResponse) {
        SavedCardsPresenter.reportEvent(
            secondary as SavedCardsPresenter?, UserEvents.cfevent_saved_card_fetch_error, response
        )
        PaymentLogger.getInstance().error("Saved Cards ", response.message)
    }

    /**
     * Logs the card count, then hands the activity and response to the UI thread. If the view has
     * no activity, the response is dropped.
     */
    override fun onSuccess(response: SavedCardsResponse) {
        val view = primary as CheckoutView
        PaymentLogger.getInstance().debug("Saved Cards list size", response.savedCards.size.toString())
        val activity: Activity? = view.activity
        if (activity != null) {
            activity.runOnUiThread(PairTask(19, activity, response))
        }
    }

    /**
     * Wraps the listener together with this holder before handing it to primary, so callbacks can
     * reach this holder.
     */
    override fun setListener(listener: FrameAvailableListener?, executor: Executor?) {
        val callback = BoundCallback(4, this, listener)
        (primary as H1_2).p(callback, executor)
    }

    /**
     * Kind 5 removes the source while holding the requests' lock. Other kinds remove primary from
     * the map in secondary without taking a lock here.
     */
    override fun onComplete(task: PendingTask) {
        when (kind) {
            5 -> {
                val requests = primary as PendingRequests
                val source = secondary as CompletionSource
                synchronized(requests.lock) {
                    requests.requests.remove(source)
                }
            }
            else -> {
                (secondary as RequestMap).requests.remove(primary as CompletionSource)
            }
        }
    }

    override fun acquireNextFrame(): Frame? {
        return wrapFrame((primary as H1_2).r())
    }

    /**
     * Example: addField(3, "width") adds "width=3". A null value is written as "null".
     */
    fun addField(value: Any?, name: String?) {
        val entry = StringConcat.of(name, "=", value.toString())
        (primary as ArrayList<String>).add(entry)
    }

    override fun startSamplingProfiler() {
        throw UnsupportedOperationException("Starting sampling profiler not supported on $this")
    }

    override fun stopSamplingProfiler(filename: String) {
        throw UnsupportedOperationException("Stopping sampling profiler not supported on $this")
    }

    /**
     * Copies the map, so later withProperty calls do not change a FieldSpec that was already
     * built. A null map gives an empty one.
     */
    fun build(): FieldSpec {
        val properties: Map<Any?, Any?>
        if (secondary as HashMap<Any?, Any?>? == null) {
            properties = Collections.emptyMap()
        } else {
            val collected = secondary as HashMap<Any?, Any?>
            properties = Collections.unmodifiableMap(HashMap(collected))
        }
        val name = primary as String?
        return FieldSpec(name, properties)
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "JSIExecutor+JSCRuntime"
            // Example: a target of class Foo with fields "width=3" and "height=4" prints
            // "Foo{width=3, height=4}".
            29 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val fields = primary as ArrayList<*>
                val size = fields.size
                for (index in 0 until size) {
                    builder.append(fields[index] as String?)
                    if (index < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    // Wraps a frame with the pending capture's tag (if any), then clears the pending capture.
    fun wrapFrame(frame: Frame?): SettableFrame? {
        if (frame == null) {
            return null
        }
        val tags: TagBundle
        // With no pending capture, the frame gets the empty tag bundle.
        if (secondary as PendingCapture? == null) {
            tags = TagBundle.EMPTY
        } else {
            val capture = secondary as PendingCapture
            // Only the first tag value of the capture is used.
            val pair = Pair(capture.tagKey, capture.tagValues.get(0))
            val map = ArrayMap<String, Any?>()
            map[pair.first] = pair.second
            tags = TagBundle(map)
        }
        // Clearing the capture means its tag is attached to one frame only; later frames get the
        // empty bundle.
        secondary = null
        return SettableFrame(
            frame,
            Size(frame.getWidth(), frame.getHeight()),
            FrameInfoWrapper(FrameMetadata(null, tags, frame.frameInfo().timestamp()))
        )
    }

    /**
     * Reads the metadata of the configured service. Each entry whose value equals the registrar
     * marker and whose key starts with the prefix becomes a provider named by the rest of the key.
     */
    fun discoverRegistrars(): ArrayList<RegistrarProvider> {
        val providers = ArrayList<RegistrarProvider>()
        val config = secondary as DiscoveryConfig
        val context = primary as Context
        val serviceClass = config.serviceClass
        var metadata: Bundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                // Without GET_META_DATA metaData would be null. A missing manager, missing service
                // info or unknown package all end in an empty list rather than an exception.
                val serviceInfo = packageManager.getServiceInfo(ComponentName(context, serviceClass), PackageManager.GET_META_DATA)
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", "$serviceClass has no service info.")
                } else {
                    metadata = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }
        val names: List<String>
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            names = Collections.emptyList()
        } else {
            val found = ArrayList<String>()
            names = found
            for (key in metadata.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar" == metadata.get(key)
                    && key.startsWith("com.google.firebase.components:")
                ) {
                    // 31 is the length of the prefix checked just above, so only the part after
                    // the colon is kept, e.g. "com.google.firebase.components:x.Y" gives "x.Y".
                    found.add(key.substring(31))
                }
            }
        }
        for (name in names) {
            providers.add(RegistrarProvider(0, name))
        }
        return providers
    }

    // Grows the backing array (filled with -1) so that the given position fits.
    fun ensureSize(position: Int) {
        val data = primary as IntArray?
        if (data == null) {
            // On the first call, creates max(position, 10) + 1 slots: ensureSize(3) gives 11 and
            // ensureSize(40) gives 41.
            val created = IntArray(Math.max(position, 10) + 1)
            primary = created
            Arrays.fill(created, -1)
            return
        }
        if (position >= data.size) {
            var length = data.size
            // Doubles until the position fits; size 11 with position 30 grows to 22, then 44.
            while (length <= position) {
                length *= 2
            }
            val grown = IntArray(length)
            primary = grown
            System.arraycopy(data, 0, grown, 0, data.size)
            // Old values are kept in place and only the new slots are set to -1.
            Arrays.fill(grown, data.size, grown.size, -1)
        }
    }

    /**
     * Adds the setup of each attached use case in map insertion order and logs the attached IDs
     * with the camera name from primary.
     */
    fun attachedSessionCollector(): SessionCollector {
        val collector = SessionCollector()
        val useCaseIds = ArrayList<String>()
        for (entry in (secondary as LinkedHashMap<String?, UseCaseAttachInfo>).entries) {
            val info = entry.value
            if (info.attached) {
                collector.add(info.sessionSetup)
                useCaseIds.add(entry.key as String)
            }
        }
        Logger.debug("UseCaseAttachState", "All use case: " + useCaseIds + " for camera: " + primary as String?)
        return collector
    }

    fun attachedSessionSetups(): Collection<*> {
        val list = ArrayList<Any?>()
        for (entry in (secondary as LinkedHashMap<String?, UseCaseAttachInfo>).entries) {
            if (entry.value.attached) {
                list.add(entry.value.sessionSetup)
            }
        }
        // A fresh list in insertion order, wrapped read-only, so callers cannot change it.
        return Collections.unmodifiableCollection(list)
    }

    fun attachedUseCaseSettings(): Collection<*> {
        val list = ArrayList<Any?>()
        for (entry in (secondary as LinkedHashMap<String?, UseCaseAttachInfo>).entries) {
            if (entry.value.attached) {
                list.add(entry.value.settings)
            }
        }
        return Collections.unmodifiableCollection(list)
    }

    companion object {
        @JvmStatic
        fun extensionModeKey(mode: Int): String {
            return when (mode) {
                0 -> ":camera:camera-extensions-EXTENSION_MODE_NONE"
                1 -> ":camera:camera-extensions-EXTENSION_MODE_BOKEH"
                2 -> ":camera:camera-extensions-EXTENSION_MODE_HDR"
                3 -> ":camera:camera-extensions-EXTENSION_MODE_NIGHT"
                4 -> ":camera:camera-extensions-EXTENSION_MODE_FACE_RETOUCH"
                5 -> ":camera:camera-extensions-EXTENSION_MODE_AUTO"
                else -> throw IllegalArgumentException("Invalid extension mode!")
            }
        }
    }
}
