/*
 * Adapts many unrelated callback and data interfaces through one class that holds an integer tag
 * and an untyped value. Every interface method casts that value to the type it needs, so each
 * instance only supports the methods that match what it was built with. The companion object and
 * secondary constructors produce the value for each kind: a decrypted and checked keyset, a
 * checked public-key copy, a character state, a ContentInfo, or objects built from a Context.
 * getPrimitive turns a held keyset into a wrapped primitive set after validating its keys, and
 * toString prints differently for kinds 7 and 20.
 */
package app.bridge2

import camera.CaptureCallback
import camera.PendingValueHolder
import camera.SurfaceRequestHandler

import cameracore.ConfigSource
import app.dispatch2.ResultCallback
import cameracore.TaggedTask

import logging.Logger

import shared.ArrayCopies
import shared.BarcodeData
import shared.Threads

import persistence.DatabaseBuilders

import video.EncoderSession

import app.core.support.ComponentProvider
import app.core.support.ServiceHolder
import app.core.support.ResizeSource

import com.google.crypto.tink.proto.EncryptedKeyset
import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType

import app.shim.DispatchAdapter
import events.EventListener
import events.EventSink

import eventdata.EventInfo

import holders.ValueBox

import chars.CharState
import chars.CharStates

import android.content.ClipData
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.util.Rational
import android.view.ContentInfo

import androidx.core.view.e_2
import androidx.fragment.app.FragmentManager

import app.notifee.core.database.NotifeeCoreDatabase

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

import camera2.CaptureOutcome
import camera2.TaskRunnable

import services.ServiceClient

import preview.PreviewHost
import preview.PreviewRenderer
import preview.StreamStateObserver
import preview.SurfaceViewRenderer
import preview.TextureViewRenderer

import timing.IntervalLimiter

import tasks.Task as SimpleTask

import listeners.ListenerPayload
import listeners.PayloadListener

import factories.InstanceFactory

import refs.LeakReporter
import refs.SharedRef

import leaks.LeakConfig

import logs.LogHelper

import capture.FutureListener

import results.ResultData
import results.ResultListener

import barcode.BarcodeInfo

import providers.ObjectProvider

import completion.CompletableTask
import completion.CompletionListener

import sigparams.SignatureParams

import inject.ClaimSupplier
import inject.ContextInstance

import modules.ContextBinding
import modules.ModuleDefaults

import keysets.KeysetInfoUtil
import keysets.OutputPrefixes
import keysets.PrefixKey
import keysets.PrimitiveEntry
import keysets.PrimitiveRegistry

import keysetio.KeysetSource

import cipher.AeadCipher

import factory.FactoryInputs

import runtime.RuntimeConfig

import compat.ContextHelper

import mapping.Dispatcher
import mapping.MapSession

import java.io.CharConversionException
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.max
import kotlin.math.min

open class TypedWrapper : ConfigSource, PayloadListener, InstanceFactory, EventListener, LeakReporter, FutureListener,
    e_2, ResultListener, BarcodeInfo, SurfaceRequestHandler, ObjectProvider, CompletionListener {

    /**
     * Tag chosen by the constructors: 7 for a keyset from readKeyset, 9 for checked public keys,
     * 13 for ofString, 20 for ContentInfo. toString switches on it, and createForContext and
     * createDefaultValue use it to decide what value to build.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped payload that every override casts to its own expected type. A method called on an
     * instance holding the wrong type fails with ClassCastException rather than returning a
     * default.
     */
    @JvmField
    var value: Any?

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Completes the held task with an error, at most once: under task.lock it marks the task
     * complete, stores e (null is stored too), wakes any thread waiting on the lock, and runs
     * continuations while still holding the lock.
     */
    fun setException(e: Exception?) {
        val task = value as SimpleTask
        synchronized(task.lock) {
            if (!task.complete) {
                task.complete = true
                task.error = e
                (task.lock as Object).notifyAll()
                task.runContinuations()
                return
            }
        }
        // Reached only when the task was already complete, so a second setException or one after
        // another completion path always throws.
        throw IllegalStateException("Cannot set the error on a completed task.")
    }


    /**
     * Atomically takes the pending value and clears it while holding the monitor of the pending
     * reference. applyUpdate runs only when something was pending and it differs from
     * getCurrent(); for example, pending equal to current is simply discarded.
     */
    fun clearPending() {
        val holder = value as PendingValueHolder
        synchronized(holder.pending) {
            val pending = holder.pending.getAndSet(null)
            if (pending != null && pending != holder.getCurrent()) {
                holder.applyUpdate()
            }
        }
    }

    /**
     * Only casts the value, so its whole effect is to reject a holder that is not a LeakConfig.
     */
    override fun onReferenceTracked() {
        value as LeakConfig
    }

    /**
     * Logs a warning for a reference that was finalized while still open, printing the identity
     * hashes of this wrapper and of the reference in hex, the referent's class name, and the stack
     * trace if one was captured.
     */
    override fun reportLeak(reference: SharedRef, stacktrace: Throwable?) {
        value as LeakConfig
        val referenced = reference.get()
        // The referent may already be gone, so a placeholder stands in for the type name instead
        // of throwing.
        val typeName = if (referenced != null) referenced.javaClass.name else "<value is null>"
        LogHelper.warn(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            System.identityHashCode(this),
            System.identityHashCode(reference),
            typeName,
            if (stacktrace == null) "" else Log.getStackTraceString(stacktrace)
        )
    }

    /**
     * All three event callbacks only cast the value and otherwise ignore the event.
     */
    override fun onEventStarted(event: EventInfo?) {
        value as EventSink
    }

    override fun onEventUpdated(event: EventInfo?) {
        value as EventSink
    }

    override fun onEventEnded(event: EventInfo?) {
        value as EventSink
    }

    // ContentInfo
    override fun J(): ContentInfo {
        // Returns the held ContentInfo itself; the next three methods read its flags, source and
        // clip directly.
        return value as ContentInfo
    }

    override fun I(): Int {
        return (value as ContentInfo).flags
    }

    override fun K(): Int {
        return (value as ContentInfo).source
    }

    override fun l(): ClipData {
        return (value as ContentInfo).clip
    }

    // camera
    override fun onSurfaceRequested(request: CaptureCallback?) {
        // Handles a preview surface request. Off the main thread it reposts itself through the
        // main executor and returns, so everything below runs only on the main thread.
        val host = value as PreviewHost
        if (!Threads.isMainThread()) {
            ContextHelper.getMainExecutor(host.context)
                .execute(TaskRunnable(4, this, request))
            return
        }
        Logger.debug("PreviewView", "Surface requested by Preview.")
        // A null request throws here, before any host state is changed.
        val camera = request!!.camera
        host.cameraInfo = camera.getInfo()
        val viewport = host.viewport
        val rect = camera.getControl().getSensorRect()
        // The aspect ratio comes from the sensor rectangle; a 4000 by 3000 rect gives
        // Rational(4000, 3000).
        viewport.aspectRatio = Rational(rect.width(), rect.height())
        // The crop rect is written under the viewport's monitor so that readers synchronizing on
        // the viewport see a complete value.
        synchronized(viewport) {
            viewport.cropRect = rect
        }
        request.setInfoListener(ContextHelper.getMainExecutor(host.context), TaggedTask(this, camera, request, 12))
        // The renderer is kept only when it is already a SurfaceViewRenderer and no TextureView is
        // required. For example, a current TextureViewRenderer with no TextureView needed is
        // replaced by a new SurfaceViewRenderer.
        if (host.renderer !is SurfaceViewRenderer || PreviewHost.needsTextureView(request, host.mode)) {
            val newRenderer: PreviewRenderer
            if (PreviewHost.needsTextureView(request, host.mode)) {
                val textureRenderer = TextureViewRenderer(host, host.transform)
                newRenderer = textureRenderer
                // A fresh texture renderer starts attached, with an empty reference for a frame
                // completer.
                textureRenderer.detached = false
                textureRenderer.frameCompleter = AtomicReference()
            } else {
                newRenderer = SurfaceViewRenderer(host, host.transform)
            }
            host.renderer = newRenderer
        }
        // The observer is built after any renderer swap, so it tracks the renderer now in use. It
        // is stored in activeObserver and registered on the camera state with the main executor.
        val observer = StreamStateObserver(camera.getInfo(), host.streamState, host.renderer)
        host.activeObserver.set(observer)
        camera.getState().addObserver(ContextHelper.getMainExecutor(host.context), observer)
        // The renderer receives the request together with a task tagged 13 that carries the
        // observer and camera.
        host.renderer.attachSurface(request, TaggedTask(this, observer, camera, 13))
        // The content view is added only if it is not already a child, so repeated surface
        // requests do not add it twice.
        if (host.indexOfChild(host.contentView) == -1) {
            host.addView(host.contentView)
        }
    }

    override fun getFormat(): Int {
        return (value as BarcodeData).format
    }

    override fun getRawValue(): String? {
        return (value as BarcodeData).rawValue
    }

    override fun getValueType(): Int {
        return (value as BarcodeData).valueType
    }

    override fun getCornerPoints(): Array<Point>? {
        return (value as BarcodeData).cornerPoints
    }

    /**
     * Computes the axis-aligned bounds of the corner points by tracking the min and max of x and
     * y. Points (1,2), (5,0) and (3,7) give Rect(1, 0, 5, 7). Without corner points it returns
     * null.
     */
    override fun getBoundingBox(): Rect? {
        val points = (value as BarcodeData).cornerPoints
        if (points != null) {
            var maxX = Int.MIN_VALUE
            var maxY = Int.MIN_VALUE
            var minX = Int.MAX_VALUE
            var minY = Int.MAX_VALUE

            for (point in points) {
                minX = min(minX, point.x)
                maxX = max(maxX, point.x)
                minY = min(minY, point.y)
                maxY = max(maxY, point.y)
            }
            return Rect(minX, minY, maxX, maxY)
        }
        return null
    }

    override fun onResult(result: Any?) {
        // Only casts the result, so it accepts null or a CaptureOutcome and rejects anything else.
        result as CaptureOutcome?
    }

    /**
     * Builds a new ServiceClient on every call from the config and service holder stored in the
     * factory inputs.
     */
    override fun create(): Any {
        val inputs = value as FactoryInputs
        return ServiceClient(inputs.config as RuntimeConfig, inputs.serviceHolder as ServiceHolder)
    }

    /**
     * Any configuration failure is logged and then ends the whole encoder session.
     */
    override fun onFailure(t: Throwable?) {
        Logger.warn("VideoEncoderSession", "VideoEncoder configuration failed.", t)
        (value as EncoderSession).terminate()
    }

    /**
     * Delivers an IntentSender result to the fragment that launched the oldest pending request.
     * pollFirst removes that record even when its fragment can no longer be found, so that result
     * is dropped after the warning.
     */
    override fun onActivityResult(result: Any?) {
        val resultData = result as ResultData?
        val manager = value as FragmentManager
        val record = manager.mLaunchedFragments.pollFirst()
        // With no launched record left, the result is logged and ignored.
        if (record == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
            return
        }
        val who = record.mWho
        val fragment = manager.mFragmentStore.findFragmentByWho(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
        } else {
            // A null result throws here once a matching fragment exists; the request code comes
            // from the record and the code and data come from the result.
            val resultCode = resultData!!.resultCode
            fragment.onActivityResult(record.mRequestCode, resultCode, resultData.data)
        }
    }

    /**
     * Counts the latch down on every completion and ignores the task, so a waiter is released
     * whether it succeeded or failed.
     */
    override fun onComplete(task: CompletableTask?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Clears v and reads the current payload while holding the holder's lock, then dispatches
     * outside the lock, only when a payload exists.
     */
    override fun onMapEvent(event: com.rnmaps.maps.a_2?) {
        val holder = (value as MapSession).holder
        val payload = synchronized(holder) {
            holder.v = false
            (holder.w as ValueBox).current as ListenerPayload?
        }
        if (payload != null) {
            (holder.x as Dispatcher).dispatch(payload, 2441)
        }
    }

    /**
     * Kind 7 prints the keyset info and not the key material; kind 20 prints the ContentInfo
     * inside a ContentInfoCompat label; all other kinds use the default Object form.
     */
    override fun toString(): String {
        return when (kind) {
            7 -> KeysetInfoUtil.getKeysetInfo(value as Keyset).toString()
            20 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    companion object {

        /**
         * Singleton created lazily by getInstance.
         */
        @JvmField
        var instance: TypedWrapper? = null

        /**
         * Kind 0 is not 4, so the singleton's value comes from the database branch of
         * createForContext.
         */
        const val DEFAULT_KIND = 0

        @JvmField
        var cachedInstance: TypedWrapper? = null

        /**
         * Creates the singleton on first call while locked on the class. Later calls return the
         * same instance and ignore their context.
         */
        @JvmStatic
        fun getInstance(context: Context): TypedWrapper {
            synchronized (TypedWrapper::class.java) {
                if (instance == null) {
                    instance = TypedWrapper(context, DEFAULT_KIND)
                }
                return instance!!
            }
        }

        @JvmStatic
        @Throws(
            InvalidProtocolBufferException::class,
            CharConversionException::class,
            FileNotFoundException::class,
            GeneralSecurityException::class
        )
        /**
         * Reads, decrypts and checks a keyset. An empty ciphertext, a decrypted keyset with no
         * keys, or bytes that fail to parse after decryption all become GeneralSecurityException.
         * A parse failure of the outer encrypted message propagates as it is.
         */
        fun readKeyset(
            keysetHandle: KeysetSource,
            masterKey: AeadCipher
        ): TypedWrapper {
            val encryptedKeyset: EncryptedKeyset
            encryptedKeyset = EncryptedKeyset.parseFrom(keysetHandle.read(), ExtensionRegistryLite.getEmptyRegistry())
            if (encryptedKeyset.getEncryptedKeyset().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset: Keyset
            try {
                // Decryption is given an empty byte array as associated data.
                val decrypted: ByteArray = masterKey.decrypt(encryptedKeyset.getEncryptedKeyset().toByteArray(), ByteArray(0))
                keyset = Keyset.parseFrom(decrypted, ExtensionRegistryLite.getEmptyRegistry())
                if (keyset.getKeyCount() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
            } catch (ignored: InvalidProtocolBufferException) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            // Wrapped as kind 7 so that getPrimitive and toString treat the value as a Keyset.
            return TypedWrapper(7, keyset)
        }

        /**
         * Null, empty or multi-character input maps to UNINITIALIZED; only a single character is
         * looked up. "a" uses forChar('a'), while "ab" gives UNINITIALIZED.
         */
        @JvmStatic
        fun ofString(value: String?): TypedWrapper {
            val out = if (TextUtils.isEmpty(value) || value!!.length > 1) {
                CharState.UNINITIALIZED
            } else {
                CharStates.forChar(value[0])
            }
            return TypedWrapper(13, out)
        }

        /**
         * Checks run in a fixed order: null params, any null array, array count against keyCount,
         * then each array's length against keyLength. With keyCount 2 and three arrays, it fails
         * with "wrong publicKey size" before any length is checked.
         */
        private fun checkPublicKeys(params: SignatureParams?, publicKeys: Array<ByteArray?>): Any? {
            if (params == null) {
                throw NullPointerException("params == null")
            }

            for (i in publicKeys.indices) {
                if (publicKeys[i] == null) {
                    throw NullPointerException("publicKey byte array == null")
                }
            }
            if (publicKeys.size != params.keyCount) {
                throw IllegalArgumentException("wrong publicKey size")
            }

            for (i in publicKeys.indices) {
                if (publicKeys[i]!!.size != params.keyLength) {
                    throw IllegalArgumentException("wrong publicKey format")
                }
            }

            // Returns whatever ArrayCopies.deepCopy produces from the checked arrays as the
            // wrapper's value.
            return ArrayCopies.deepCopy(publicKeys)
        }

        /**
         * Kind 4 builds a chain of suppliers around a context instance, default module and
         * binding. Every other kind returns from the shared database.
         */
        private fun createForContext(context: Context, kind: Int): Any? {
            if (kind == 4) {
                val instance = ContextInstance(context, false)
                val masterKey = ClaimSupplier.wrap(ModuleDefaults.DEFAULT)
                val store = ContextBinding(instance)
                val keyTemplate = ClaimSupplier.wrap(ComponentProvider(instance, masterKey, store))
                return ClaimSupplier.wrap(DispatchAdapter(4, keyTemplate))
            } else {
                // Lazily builds the shared database with double-checked locking.
                if (NotifeeCoreDatabase.l == null) {
                    // The database class object serves as the lock guarding creation.
                    val databaseClass = NotifeeCoreDatabase::class.java
                    synchronized(databaseClass) {
                        // Checked again inside the lock so that two threads that both saw null do
                        // not each build a database.
                        if (NotifeeCoreDatabase.l == null) {
                            val builder = DatabaseBuilders.create(
                                context.applicationContext,
                                databaseClass,
                                "notifee_core_database"
                            )
                            // Migrations are registered before build so that they apply when the
                            // database is opened.
                            builder.addMigrations(NotifeeCoreDatabase.n)
                            NotifeeCoreDatabase.l = builder.build() as NotifeeCoreDatabase
                        }
                    }
                }
                return NotifeeCoreDatabase.l.p()
            }
        }

        /**
         * Kind 28 holds an IntervalLimiter built with 500L. Every other kind holds a new
         * SimpleTask, which is what setException expects.
         */
        private fun createDefaultValue(kind: Int): Any? {
            return when (kind) {
                28 -> IntervalLimiter(500L)
                else -> SimpleTask()
            }
        }
    }

    /**
     * The keys are validated before delegation, so invalid input throws and no instance is
     * created.
     */
    constructor(params: SignatureParams?, publicKeys: Array<ByteArray?>) : this(9, checkPublicKeys(params, publicKeys))

    /**
     * The same kind becomes both the tag and the selector in createForContext.
     */
    constructor(context: Context, kind: Int) : this(kind, createForContext(context, kind))

    constructor(kind: Int) : this(kind, createDefaultValue(kind))

    /**
     * Starts with a null value, so the public value field must be assigned before any casting
     * method is called.
     */
    constructor(kind: Int, unused: Boolean) : this(kind, null)

    constructor(contentInfo: ContentInfo) : this(20, contentInfo)

    override fun getResultCallback(): ResultCallback {
        return value as ResultCallback
    }

    /**
     * Builds a wrapped primitive for clazz from the held keyset in two passes: first it validates
     * the enabled keys, then it creates an entry per enabled key grouped by output prefix, and
     * finally it hands the set to the registered wrapper.
     */
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(clazz: Class<*>?): Any {
        // Fails early when no wrapper is registered for clazz or the wrapper reports no input
        // class.
        val primitiveWrapper = PrimitiveRegistry.wrappers.get(clazz)
        val requestedPrimitiveClass = if (primitiveWrapper == null) null else primitiveWrapper.getInputPrimitiveClass()
        if (requestedPrimitiveClass == null) {
            throw GeneralSecurityException("No wrapper found for " + clazz!!.name)
        }
        val keyset = value as Keyset
        val primaryKeyId: Int = keyset.getPrimaryKeyId()

        // Validates the keyset.
        var allKeysAreAsymmetricPublic = true
        var enabledKeyCount = 0
        var primaryKeyFound = false
        for (key in keyset.getKeyList()) {
            // Keys that are not ENABLED are skipped entirely, so their data, prefix and id are
            // never checked or counted.
            if (key.getStatus() != KeyStatusType.ENABLED) {
                continue
            }
            if (!key.hasKeyData()) {
                throw GeneralSecurityException(
                    String.format(
                        "key %d has no key data",
                        key.getKeyId()
                    )
                )
            }
            if (key.getOutputPrefixType() == OutputPrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(
                    String.format(
                        "key %d has unknown prefix",
                        key.getKeyId()
                    )
                )
            }
            if (key.getStatus() == KeyStatusType.UNKNOWN_STATUS) {
                throw GeneralSecurityException(
                    String.format(
                        "key %d has unknown status",
                        key.getKeyId()
                    )
                )
            }
            // The primary id may match at most one enabled key; a second match is rejected.
            if (key.getKeyId() == primaryKeyId) {
                if (primaryKeyFound) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                primaryKeyFound = true
            }
            if (key.getKeyData().getKeyMaterialType() != KeyMaterialType.ASYMMETRIC_PUBLIC) {
                allKeysAreAsymmetricPublic = false
            }
            enabledKeyCount++
        }
        if (enabledKeyCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A primary key can be missing only when every enabled key is ASYMMETRIC_PUBLIC. For
        // example, a keyset holding only public keys with no primary passes, while one symmetric
        // key without a primary fails.
        if (!primaryKeyFound && !allKeysAreAsymmetricPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }

        // Creates the primitive set.
        val newPrimitiveSet = ResizeSource(requestedPrimitiveClass)

        // Fills the primitive set with the enabled keyset entries.
        for (key in keyset.getKeyList()) {
            if (key.getStatus() == KeyStatusType.ENABLED) {
                val primitive = PrimitiveRegistry.getPrimitive(
                    key.getKeyData().getTypeUrl(),
                    key.getKeyData().getValue(),
                    requestedPrimitiveClass
                )
                if (key.getStatus() != KeyStatusType.ENABLED) {
                    throw GeneralSecurityException("only ENABLED key is allowed")
                }
                // The output prefix depends on the ordinal of the prefix type.
                val prefix: ByteArray = when (key.getOutputPrefixType().ordinal) {
                    // ByteBuffer writes big-endian, so key id 0x01020304 here becomes the five
                    // bytes 01 01 02 03 04. Ordinals 2 and 4 use a leading 00 instead, and ordinal
                    // 3 uses the RAW prefix.
                    1 -> ByteBuffer.allocate(5)
                        .put(1.toByte()).putInt(
                            key.getKeyId()
                        ).array()

                    2 -> ByteBuffer.allocate(5)
                        .put(0.toByte()).putInt(
                            key.getKeyId()
                        ).array()

                    3 -> OutputPrefixes.RAW

                    4 -> ByteBuffer.allocate(5)
                        .put(0.toByte()).putInt(
                            key.getKeyId()
                        ).array()

                    else -> throw GeneralSecurityException("unknown output prefix type")
                }
                val keysetEntry = PrimitiveEntry(
                    primitive,
                    prefix,
                    key.getStatus(),
                    key.getOutputPrefixType()
                )
                // Each entry is first stored as a one-element unmodifiable list under its prefix.
                // put returns any list it displaced, and the next step stores the old entries plus
                // the new one, so keys sharing a prefix, such as two RAW keys, end up in one list
                // of two.
                val keysetEntries: MutableList<PrimitiveEntry?> = ArrayList<PrimitiveEntry?>()
                keysetEntries.add(keysetEntry)
                val identifier = PrefixKey(keysetEntry.getIdentifier())
                val primitives = newPrimitiveSet.primitives
                val previous = primitives.put(
                    identifier,
                    Collections.unmodifiableList<PrimitiveEntry?>(keysetEntries)
                ) as List<*>?
                if (previous != null) {
                    val newList: MutableList<Any?> = ArrayList<Any?>()
                    newList.addAll(previous)
                    newList.add(keysetEntry)
                    primitives.put(
                        identifier,
                        Collections.unmodifiableList<Any?>(newList)
                    )
                }
                // The matching primary entry is set on the set only after confirming the set holds
                // entries for its identifier.
                if (key.getKeyId() == keyset.getPrimaryKeyId()) {
                    if (keysetEntry.status == KeyStatusType.ENABLED) {
                        if (newPrimitiveSet.getPrimitive(keysetEntry.getIdentifier()).isEmpty()) {
                            throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
                        }
                        newPrimitiveSet.primary = keysetEntry
                    } else {
                        throw IllegalArgumentException("the primary entry has to be ENABLED")
                    }
                }
            }
        }
        // The wrapper is looked up again, and its input class must equal the class stored in the
        // primitive set before wrap is called.
        val wrapper = PrimitiveRegistry.wrappers.get(clazz)
        val primitiveClass = newPrimitiveSet.primitiveClass as Class<*>
        if (wrapper == null) {
            throw GeneralSecurityException("No wrapper found for " + primitiveClass.name)
        }
        if (wrapper.getInputPrimitiveClass() != primitiveClass) {
            throw GeneralSecurityException(
                "Wrong input primitive class, expected " + wrapper.getInputPrimitiveClass() + ", got " + primitiveClass
            )
        }
        return wrapper.wrap(newPrimitiveSet)
    }
}
