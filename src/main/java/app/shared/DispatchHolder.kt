/*
 * Adapts one object to many callback, provider and storage interfaces: a kind fixed at
 * construction picks the role, and the mutable value holds the object that role works on. Each
 * interface method casts value to the type it needs and forwards the call, so a method called on a
 * holder built for another role fails at the cast. The secondary constructors build value
 * themselves: a one-count latch, a pooling deque, a binding map, an encrypted preferences wrapper,
 * a checked key manager, or plain preferences cleared after an app restore. Apart from
 * checkThread, which fills value on first use, nothing changes value once construction ends.
 */
package app.shared

import base.ResourceHandle
import bridge.InstanceManager
import cache.PoolEntry
import checkout.ConfigCallback
import checks.Checks
import checks.ViewUtils
import client.ClientFlags
import codec.ImageProxyHolder
import codec.SurfaceCallbackHolder
import common.Clocks
import concurrent.Completer
import concurrent.Resolver
import contexts.ContextHolder
import crypto.Aead
import crypto.DeterministicAead
import crypto.Registry
import daead.DaeadConfig
import daead.DaeadWrapper
import database.SchemaManager
import devsupport.DebuggerCallback
import events.LoggingEvent
import factories.RecordResolver
import fonts.FontCallback
import futures.FutureCallback
import futures.Futures
import futures.SettableFuture
import handles.Handle
import inject.Factory
import inject.InstanceFactory
import app.dispatch3.TypedDispatcher
import keys.InternalKeyManager
import keyset.KeysetManager
import layout.LayoutInfo
import logging.ClientType
import logging.LogEventProvider
import logging.LogOptions
import logging.LogRecord
import logging.Preconditions
import media.MediaFile
import payments.DelegateHolder
import proto.DeterministicKey
import proto.KeyData
import providers.TaggedProvider
import recycler.ItemAnimator
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import registry.KeyManagerSpec
import registry.PrimitiveFactory
import registry.Registration
import result.ResultCallback
import runtime.CryptoComponent
import runtime.ExecutorFactory
import screens.Screen
import securityprefs.MasterKeys
import securityprefs.PrefKeyScheme
import securityprefs.PrefValueScheme
import securityprefs.PrefsEditorWrapper
import securityprefs.PrefsWrapper
import settings.SettingsSource
import storage.PreferenceStore
import support.Combiner
import app.core.support.FragmentStore
import app.core.support.MultiRoleHandler
import app.core.support.ServiceHolder
import app.core.support.TaggedHolder
import tasks.CanceledListener
import tasks.FailureListener
import tasks.SuccessListener
import text.ViewHolderItem
import transitions.TransitionProgressEvent
import transport.EventHolder
import upi.UpiAppsCallback
import util.Builder
import util.Strings
import video.VideoCodec
import work.WorkFactory

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Typeface
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.widget.EditText

import androidx.fragment.app.K_2
import androidx.fragment.app.N_2
import androidx.recyclerview.widget.RecyclerView

import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.utils.CFUPIUtil
import com.cashfree.pg.core.api.utils.CFUtil
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse
import com.cashfree.pg.core.hidden.utils.CFPaymentModes
import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.facebook.react.bridge.ReactInstanceManagerInspectorTarget
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.events.EventDispatcher
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch

import javax.crypto.KeyGenerator

// One class serving many roles: kind selects the role, value holds that role's target.
class DispatchHolder(
    @JvmField val kind: Int,
    @JvmField var value: Any?
) :
    FutureCallback,
    FontCallback,
    Resolver,
    LogEventProvider,
    SuccessListener,
    FailureListener,
    CanceledListener,
    Factory,
    ResultCallback,
    JSBundleLoaderDelegate,
    ConfigCallback,
    DebuggerCallback,
    PreferenceStore {

    /**
     * The flag is not used; value starts null, so this holder is only usable by a role that
     * assigns value before casting it.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Wraps value, which must be LogOptions, in a Handle and a LogRecord and returns it as the
     * content of a new logging event.
     */
    override fun provideEvent(): LoggingEvent {
        val builder = Builder(4, false)
        // The client type is read from ClientFlags on every call, so each event reflects the flag
        // as it is at that moment.
        builder.option = if (ClientFlags.isThick()) ClientType.TYPE_THICK else ClientType.TYPE_THIN
        val handle = Handle(6, false)
        handle.target = value as LogOptions
        builder.content = LogRecord(handle)
        return LoggingEvent(builder, 0)
    }

    override fun onSuccess(result: Any?) {
        // Kind 2 ignores success. Kind 13 releases one latch count. All other kinds treat result as
        // an image proxy and value as its surface callback holder.
        when (this.kind) {
            2 -> {}
            // The kind constructor gives this latch a count of one, so the first success releases
            // any waiter and later count-downs have no effect.
            13 -> (this.value as CountDownLatch).countDown()
            else -> {
                val imageProxyHolder = result as ImageProxyHolder
                val surfaceCallbackHolder = this.value as SurfaceCallbackHolder
                val timestamp = Clocks.now()
                // check throws IllegalStateException with this message if the buffer is already
                // closed; the same test runs again right before the buffer is marked ready and
                // submitted.
                check(!imageProxyHolder.closed.get()) { "The buffer is submitted or canceled." }
                // A negative clock reading makes checkArgument throw before the timestamp is
                // stored.
                Preconditions.checkArgument(timestamp >= 0L)
                imageProxyHolder.timestamp = timestamp
                check(!imageProxyHolder.closed.get()) { "The buffer is submitted or canceled." }
                imageProxyHolder.ready = true
                imageProxyHolder.submit()
                // Completion of the submitted buffer's future is handled by a SettingsSource of
                // kind 20 that holds this holder, and runs on the surface callback holder's
                // executor.
                Futures.addCallback(
                    Futures.wrap(imageProxyHolder.future),
                    SettingsSource(20, this),
                    surfaceCallbackHolder.executor
                )
            }
        }
    }

    override fun onConfigLoaded(response: ConfigResponse, selectedFeature: ArrayList<*>) {
        // Copies order details, merchant info and the UPI priority and blacklist lists into the
        // activity before choosing a path, so both UPI branches see the new config.
        val activity = (this.value as DelegateHolder).activity
        activity.Z = response.orderDetails
        activity.l0 = response.merchantInfo
        activity.n0 = response.featureConfig.paymentModeConfig.upiPriorityApps
        activity.o0 = response.featureConfig.paymentModeConfig.upiBlacklistedApps

        if (selectedFeature.contains(CFPaymentModes.UPI)) {
            // With no x yet, installed UPI apps are looked up and UpiAppsCallback continues the
            // flow; otherwise h runs at once. Both branches return, so the error below runs only
            // when UPI is not selected.
            if (activity.x == null) {
                CFUPIUtil.getInstalledUPIApps(activity, UpiAppsCallback(activity))
                return
            }
            activity.h()
            return
        }
        // Reached only when the selected modes lack UPI; the failure is turned into a response and
        // handed to activity.g, the same sink the CFErrorResponse onFailure uses.
        val cfErrorResponse =
            CFUtil.getFailedResponse("UPI is not enabled for this order.")
        activity.g(CFUtil.getResponseFromError(cfErrorResponse))
    }

    /**
     * signal and signalFailure both count down the same latch, so a waiter is released on either
     * outcome and cannot tell them apart from the latch alone.
     */
    override fun signal() {
        (value as CountDownLatch).countDown()
    }

    // Remembers the first calling thread and checks that later calls come from it.
    fun checkThread() {
        val currentThread = Thread.currentThread()
        // value is null only before the first call; after that it stays the first caller's thread.
        if ((value as Thread?) == null) {
            value = currentThread
        }
        // Checks.checkState fails whenever a call comes from a thread other than the stored one.
        Checks.checkState((value as Thread?) == currentThread)
    }

    fun buildModule(): CryptoComponent {
        // value must be a Context; when it is null the IllegalStateException names the Context
        // class as the missing input.
        val context = value as Context? ?: throw IllegalStateException("${Context::class.java.canonicalName} must be set")

        val cryptoComponent = CryptoComponent()

        // Every provider is wrapped by InstanceFactory.provider, and the fields are filled in
        // order: executor, context, backend, schema factory, settings, store, then runtime,
        // because each later step reads fields set earlier.
        cryptoComponent.executorProvider = InstanceFactory.provider(ExecutorFactory.INSTANCE)
        val contextHolder = ContextHolder(context)
        cryptoComponent.contextHolder = contextHolder
        val mapsHolder = com.rnmaps.maps.a_2(contextHolder)
        cryptoComponent.backendProvider = InstanceFactory.provider(TaggedHolder(12, contextHolder, mapsHolder))

        val holder = cryptoComponent.contextHolder
        // A nested holder of kind 14 holding the context holder serves as the schema factory; its
        // get builds the SchemaManager for the events database.
        cryptoComponent.schemaFactory = DispatchHolder(14, holder)

        val settingsProvider = InstanceFactory.provider(SettingsSource(15, holder))
        cryptoComponent.settingsProvider = settingsProvider

        val schemaFactory = cryptoComponent.schemaFactory
        // One store provider, combined from the schema factory and settings, is passed into the
        // event holder, the service holder, the record resolver and the work factory, so all of
        // them share the same store.
        val storeProvider = InstanceFactory.provider(MultiRoleHandler(15, schemaFactory, settingsProvider))
        cryptoComponent.storeProvider = storeProvider

        val clockProvider = TaggedProvider(17, 0.toByte())
        val appContextHolder = cryptoComponent.contextHolder
        val serviceHolder = ServiceHolder(appContextHolder, storeProvider, clockProvider, 11)

        val executorProvider = cryptoComponent.executorProvider
        val backendProvider = cryptoComponent.backendProvider
        val eventHolder = EventHolder()
        eventHolder.executor = executorProvider
        eventHolder.backend = backendProvider
        eventHolder.scheduler = serviceHolder
        eventHolder.store = storeProvider
        eventHolder.guard = storeProvider
        // The store provider fills three separate slots of the resolver, and the executor and
        // backend providers are the same instances the event holder uses.
        val recordResolver = RecordResolver(
            appContextHolder,
            backendProvider,
            storeProvider,
            serviceHolder,
            executorProvider,
            storeProvider,
            storeProvider,
            5
        )
        val workFactory = WorkFactory(executorProvider, storeProvider, serviceHolder, storeProvider)
        // The runtime provider combines the event holder, record resolver and work factory built
        // above; buildModule returns a new component on each call.
        cryptoComponent.runtimeProvider = InstanceFactory.provider(Combiner(eventHolder, recordResolver, workFactory, 7, false))

        return cryptoComponent
    }

    override fun applyTypeface(typeface: Typeface?) {
        val item = value as ViewHolderItem
        // The item is refreshed only when updateTypeface returns true; a null typeface is passed
        // through as is.
        if (item.updateTypeface(typeface)) {
            item.refresh(false)
        }
    }

    /**
     * Each call builds a new SchemaManager for the current schema version on the events database
     * name, using the context taken from the ContextHolder in value.
     */
    override fun get(): Any {
        val context = (value as ContextHolder).context
        val version: Int = SchemaManager.SCHEMA_VERSION
        return SchemaManager(
            version,
            context,
            "com.google.android.datatransport.events"
        )
    }

    @Throws(GeneralSecurityException::class)
    fun newKeyData(serialized: ByteString): KeyData {
        val manager = value as InternalKeyManager
        try {
            val keyFactory = manager.keyFactory()
            val keyFormat = keyFactory.parseKeyFormat(serialized)
            keyFactory.validateKeyFormat(keyFormat)
            val key = keyFactory.createKey(keyFormat) as com.google.crypto.tink.shaded.protobuf.a_2
            val builder = KeyData.newBuilder()
            val typeUrl = manager.typeUrl()
            // builder.c() comes before each of the three setters that write into builder.v; keep
            // that pairing when adding another field.
            builder.c()
            KeyData.setTypeUrl(builder.v, typeUrl)
            val byteString: ByteString
            try {
                val size = key.a()
                // The array is sized by key.a(), and the spaceLeft check rejects a write that
                // filled fewer bytes than that size, so the stored value never carries unwritten
                // trailing bytes.
                val bytes = ByteArray(size)
                val output = CodedOutputStream.newInstance(bytes)
                key.d(output)
                if (output.spaceLeft() != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                byteString = ByteString.copyFrom(bytes)
            } catch (e: IOException) {
                // A serialization IOException becomes an unchecked RuntimeException whose message
                // comes from key.b("ByteString").
                throw RuntimeException(key.b("ByteString"), e)
            }
            builder.c()
            KeyData.setValue(builder.v, byteString)
            val materialType = manager.keyMaterialType()
            builder.c()
            KeyData.setKeyMaterialType(builder.v, materialType)
            return builder.a()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    override fun getString(key: String?): String? {
        // An absent key yields the empty-string default, so callers cannot tell it apart from a
        // stored empty string.
        return (value as PrefsWrapper).getString(key, "")
    }

    override fun onFailure(throwable: Throwable) {
        when (kind) {
            // Kind 2 closes its resource; any other kind reports the failure to the surface
            // callback holder with error code 0.
            2 -> (value as ResourceHandle).close()
            else -> (value as SurfaceCallbackHolder).reportError(0, "Unable to acquire InputBuffer.", throwable)
        }
    }

    override fun removeAll(keys: Array<String>) {
        // All removals go into one editor and are written with a synchronous commit; an empty
        // array still commits an empty edit.
        val edit: SharedPreferences.Editor = (value as PrefsWrapper).edit()
        for (key in keys) {
            (edit as PrefsEditorWrapper).remove(key)
        }
        (edit as PrefsEditorWrapper).commit()
    }

    override fun clearTransactionId() {
        // Removes only TXN_ID, committed synchronously so the removal is stored before the method
        // returns.
        val edit = (value as PrefsWrapper).edit() as PrefsEditorWrapper
        edit.remove("TXN_ID")
        edit.commit()
    }

    fun emitPageScroll(progress: Float, closing: Boolean, goingForward: Boolean) {
        val clamped = progress.coerceIn(0.0f, 1.0f)
        // Clamping comes first, so out-of-range input still gets a key: 1.4 clamps to 1.0 and
        // gives key 2, -0.2 clamps to 0.0 and gives key 1, and 0.5 gives key 3.
        val coalescingKey = (if (clamped == 0.0f) 1 else if (clamped == 1.0f) 2 else 3).toShort()
        val screen = value as Screen
        val eventDispatcher: EventDispatcher? = screen.reactEventDispatcher
        // With no event dispatcher on the screen, the progress event is dropped without error.
        eventDispatcher?.a(
            TransitionProgressEvent(
                ViewUtils.surfaceIdOf(screen), screen.id, clamped, closing,
                goingForward, coalescingKey
            )
        )
    }

    override fun loadScriptFromAssets(assetManager: AssetManager, assetURL: String, loadSynchronously: Boolean) {
        val instance = value as ReactInstance
        // The asset URL is recorded in instance.a.v before loading; loadSynchronously is not used
        // by any of the three loaders.
        instance.a.v.set(assetURL)
        ReactInstance.b(instance, assetManager, assetURL)
    }

    override fun loadScriptFromFile(fileName: String, sourceURL: String, loadSynchronously: Boolean) {
        val instance = value as ReactInstance
        // For file loads the source URL, not the file name, is what gets recorded.
        instance.a.v.set(sourceURL)
        ReactInstance.c(instance, fileName, sourceURL)
    }

    override fun loadSplitBundleFromFile(fileName: String, sourceURL: String) {
        // Unlike the two loaders above, a split bundle leaves the recorded URL unchanged.
        ReactInstance.c(this.value as ReactInstance, fileName, sourceURL)
    }

    override fun signalFailure(exception: Exception) {
        (value as CountDownLatch).countDown()
    }

    override fun onActivityResult(result: Any?) {
        // Each map entry is a permission and whether it was granted. Keys and values of one
        // map iterate in the same order, so the two arrays line up.
        val map = result as Map<String, Boolean>
        val permissions = map.keys.toTypedArray()
        val list = ArrayList(map.values)
        val grantResults = IntArray(list.size)
        for (i in 0 until list.size) {
            grantResults[i] = if (list[i]) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        val fragmentManager = value as N_2
        // pollFirst removes the oldest pending request from D, so each result goes to requests in
        // the order they were queued; an empty map still removes one request.
        val info = fragmentManager.D.pollFirst() as K_2?
        if (info == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }
        val store: FragmentStore = fragmentManager.c
        val who = info.c
        // The fragment is looked up by its who string from the request; if none matches, the
        // result is logged and dropped, and otherwise it is delivered with the request code stored
        // in info.v.
        val fragment = store.findFragmentByWho(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
        } else {
            fragment.onRequestPermissionsResult(info.v, permissions, grantResults)
        }
    }

    override fun onFailure(response: CFErrorResponse) {
        (value as DelegateHolder).activity.g(response)
    }

    fun animateChange(
        holder: ViewHolder,
        preInfo: LayoutInfo?,
        postInfo: LayoutInfo
    ) {
        val recyclerView = (this.value as RecyclerView)
        // The holder is made non-recyclable before any animation is queued.
        holder.setRecyclable(false)
        val animator = recyclerView.O0 as ItemAnimator
        val started: Boolean
        // A move runs only when a pre-layout position exists and differs; pre (10,20) and post
        // (10,40) animate a move, while a null preInfo resets the holder, sets alpha 0 and queues
        // it as a pending addition.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            started = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top)
        } else {
            animator.resetAnimation(holder)
            holder.itemView.setAlpha(0.0f)
            animator.pendingAdditions.add(holder)
            started = true
        }
        // recyclerView.T() runs only when animateMove returned true or an addition was queued.
        if (started) {
            recyclerView.T()
        }
    }

    fun animateMove(holder: ViewHolder, preInfo: LayoutInfo, postInfo: LayoutInfo?) {
        val recyclerView = (value as RecyclerView)
        recyclerView.v.j(holder)
        recyclerView.f(holder)
        holder.setRecyclable(false)
        val animator = recyclerView.O0 as ItemAnimator
        var move: Boolean
        val prevLeft = preInfo.left
        val prevTop = preInfo.top
        val view = holder.itemView
        val newLeft: Int
        val newTop: Int
        // Without postInfo the view's current position is the target, so an unmoved view compares
        // equal to preInfo and takes the removal path.
        if (postInfo == null) {
            newLeft = view.left
            newTop = view.top
        } else {
            newLeft = postInfo.left
            newTop = postInfo.top
        }
        // Example: pre (0,0) and post (0,0) queue the holder as a pending removal; pre (0,0) and
        // post (30,0) lay the view out at x 30 with its width and height kept, then animate the
        // move.
        if (holder.isRemoved() || (prevLeft == newLeft && prevTop == newTop)) {
            animator.resetAnimation(holder)
            animator.pendingRemovals.add(holder)
            move = true
        } else {
            view.layout(newLeft, newTop, view.width + newLeft, view.height + newTop)
            move = animator.animateMove(holder, prevLeft, prevTop, newLeft, newTop)
        }
        if (move) {
            recyclerView.T()
        }
    }

    /**
     * Synchronized on this so concurrent recycles do not corrupt the shared deque.
     */
    @Synchronized
    fun recycle(entry: PoolEntry) {
        // key and data are cleared before pooling, so a pooled entry holds no references to its
        // former contents.
        entry.key = null
        entry.data = null
        (value as ArrayDeque<Any?>).offer(entry)
    }

    override fun putString(key: String?, value: String?) {
        // The this.value qualifier is needed because the value parameter shadows the property;
        // apply writes asynchronously, unlike the commits in removeAll and clearTransactionId.
        val edit = (this.value as PrefsWrapper).edit() as PrefsEditorWrapper
        edit.putString(key, value)
        edit.apply()
    }

    override fun setSourceURLs(deviceURL: String, remoteURL: String) {
        (value as ReactInstance).a.v.set(deviceURL)
    }

    override fun resumeDebugger() {
        // Must run on the UI thread, because assertOnUiThread throws otherwise; with no inspector
        // target the call does nothing.
        UiThreadUtil.assertOnUiThread()
        val inspectorTarget: ReactInstanceManagerInspectorTarget? = (value as InstanceManager).inspectorTarget
        inspectorTarget?.sendDebuggerResumeCommand()
    }

    override fun attachCompleter(completer: Completer): Any {
        val settableFuture = (value as SettableFuture)
        // A second call finds a completer already set and fails checkState, so one future accepts
        // one completer.
        Preconditions.checkState("The result can only set once!", settableFuture.completer == null)
        settableFuture.completer = completer
        // The returned string is only a label that names this holder.
        return "ListFuture[$this]"
    }

    constructor(set: Set<*>) : this(0, HashMap<Any?, Any?>()) {
        // Each binding's target is stored under its own key. An empty set leaves the map empty.
        for (binding in set as Set<Binding>) {
            val map = value as HashMap<Any?, Any?>
            // Duplicate keys overwrite, so the binding iterated last wins, and that depends on the
            // set's iteration order.
            map[binding.key] = binding.target
        }
    }

    constructor(kind: Int) : this(kind, null) {
        // Kind 28 gets an empty deque for recycle, and every other kind gets a one-count latch for
        // signal, signalFailure and onSuccess kind 13.
        when (kind) {
            28 -> {
                value = ArrayDeque<Any?>(0)
            }
            else -> value = CountDownLatch(1)
        }
    }

    /**
     * videoCodec is not kept; kind 10 holds only the file.
     */
    constructor(file: MediaFile, videoCodec: VideoCodec) : this(10, file)

    /**
     * Kind 26 holds the screen that emitPageScroll reads.
     */
    constructor(screen: Screen) : this(26, screen)

    // Opens encrypted shared preferences backed by an Android Keystore master key.
    @Throws(IOException::class, GeneralSecurityException::class)
    constructor(context: Context, fileName: String) : this(3, null) {
        val spec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
        // The master key spec must be 256-bit AES in GCM mode with encrypt and decrypt purposes
        // and no padding; any mismatch throws IllegalArgumentException before the keystore is
        // touched.
        if (spec.keySize != 256) {
            val message = "invalid key size, want 256 bits got " + spec.keySize + " bits"
            throw IllegalArgumentException(message)
        }
        if (!Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
            val message = "invalid block mode, want GCM got " + Arrays.toString(spec.blockModes)
            throw IllegalArgumentException(message)
        }
        if (spec.purposes != (KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)) {
            val message = "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.purposes
            throw IllegalArgumentException(message)
        }
        if (!Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
            val message = "invalid padding mode, want NoPadding got " + Arrays.toString(spec.encryptionPaddings)
            throw IllegalArgumentException(message)
        }
        // User authentication is allowed only with a validity window of at least one second, so
        // every key use does not need a separate authentication.
        if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
            throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
        }

        val keystoreAlias = spec.keystoreAlias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // AndroidKeyStore is loaded with no parameters, and a key is generated only when the alias
        // is absent, so an existing master key is reused across launches.
        keyStore.load(null)
        if (!keyStore.containsAlias(keystoreAlias)) {
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }

        val masterKeyAlias = spec.keystoreAlias
        val keyScheme = PrefKeyScheme.AES256_SIV
        val valueScheme = PrefValueScheme.AES256_GCM
        val daeadState = DaeadConfig.STATE
        val factories = arrayOf(PrimitiveFactory(9, DeterministicAead::class.java))
        // The deterministic AEAD key manager, its wrapper and the other registrations are set up
        // first, so the getPrimitive calls below can find them.
        Registry.registerKeyManager(KeyManagerSpec(DeterministicKey::class.java, factories, 8), true)
        Registry.registerWrapper(DaeadWrapper())
        Registration.register()

        val keyBuilder = Builder(5)
        keyBuilder.content = keyScheme.template
        // Key and value keysets are stored under two separate preference names in the file, and
        // each is protected by the same master key URI.
        keyBuilder.withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", fileName)
        val keyUri = "android-keystore://$masterKeyAlias"
        if (!keyUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        keyBuilder.option = keyUri
        val keyManager = keyBuilder.build()
        // Each keyset handle is read while locked on its own manager.
        val keyHandle = synchronized(keyManager) {
            (keyManager.target as KeysetManager).getKeysetHandle()
        }

        val valueBuilder = Builder(5)
        valueBuilder.content = valueScheme.template
        valueBuilder.withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", fileName)
        val valueUri = "android-keystore://$masterKeyAlias"
        if (!valueUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        valueBuilder.option = valueUri
        val valueManager = valueBuilder.build()
        val valueHandle = synchronized(valueManager) {
            (valueManager.target as KeysetManager).getKeysetHandle()
        }

        // Preference names use deterministic encryption, so the same name always encrypts to the
        // same stored key and lookups work; values use ordinary AEAD.
        val daead = keyHandle.getPrimitive(DeterministicAead::class.java) as DeterministicAead
        val aead = valueHandle.getPrimitive(Aead::class.java) as Aead
        val sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        value = PrefsWrapper(fileName, sharedPreferences, aead, daead)
    }

    constructor(source: SettingsSource) :
            this(16, Collections.unmodifiableMap(HashMap(source.value as HashMap<Any?, Any?>)))

    constructor(manager: InternalKeyManager, primitiveClass: Class<*>) : this(6, null) {
        // The manager is rejected unless it has a factory for primitiveClass, with Void accepted
        // as an exception; value is set only after this check passes.
        if (!(manager.primitiveFactories as Map<*, *>).keys.contains(primitiveClass) && Void::class.java != primitiveClass) {
            throw IllegalArgumentException(
                Strings.concat(
                    "Given internalKeyMananger ", manager.toString(),
                    " does not support primitive class ", primitiveClass.name
                )
            )
        }
        value = manager
    }

    constructor(context: Context) : this(29, null) {
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        value = sharedPreferences

        // first check if the shared preferences were restored.
        val noBackupFile = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // The marker lives in noBackupFilesDir, which Android does not back up, so a missing
        // marker next to non-empty preferences means they came from a restore and are cleared. If
        // createNewFile returns false, nothing is cleared.
        if (!noBackupFile.exists()) {
            try {
                if (noBackupFile.createNewFile()) {
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is only logged, at debug level, and the
                // preferences are left as they are.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Error creating file in no backup dir: " + e.message
                    )
                }
            }
        }
    }

    /**
     * Kind 12 wraps the EditText in a TypedDispatcher instead of holding it directly.
     */
    constructor(editText: EditText) : this(12, TypedDispatcher(editText))

    companion object {
        @JvmStatic
        fun combineKeys(key1: String, key2: String): String {
            // Joins the keys with fixed separators: ("a", "b") gives "a|T|b|*".
            return "$key1|T|$key2|*"
        }
    }
}
