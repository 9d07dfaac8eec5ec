/*
 * Wraps a single target object, chosen by whichever constructor runs, and implements many
 * unrelated callback, supplier and pool interfaces by casting that target to the type each method
 * needs. Constructors build different targets: a sign-in storage instance, a preference store
 * picked by a manifest flag, settings marked for stream sharing, a PDF dictionary, a buffer or
 * set, or any object passed in directly. A method only works when the target has the type it casts
 * to; on a Delegate built for another purpose it fails with a ClassCastException. The companion
 * keeps one lazily created, process-wide instance built around the application context.
 */
package delegate

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Range
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.B_2
import androidx.core.view.o_2
import androidx.fragment.app.F_2

import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.uimanager.V_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

import org.json.JSONException

import base.ServiceComponent
import cache.KeyUpdater
import callback.CompletionCallback
import camera.audio.AudioConfigBuilder
import camera.audio.AudioResolution
import camera.audio.AudioSpecification
import camera.config.CaptureType
import camera.config.MutableSettings
import camera.config.ReadableSettings
import camera.config.Settings
import camera.config.SettingsBundle
import camera.config.UseCaseSettings
import camera.config.UseCaseSettingsBuilder
import camera.function.Mapper
import camera.futures.AsyncTransform
import camera.futures.FutureUtils
import camera.log.CameraLog
import camera.sharing.SharedStream
import camera.sharing.SharedStreamSettings
import camera.target.TargetSettings
import concurrent.PendingFuture
import concurrent.ResultListener
import devsupport.PackagerStatusListener
import devtools.ResumeCallback
import events.EventMatcher
import events.PointerActionEvent
import http.HttpCallback
import http.HttpResponse
import http.connection.HttpCall
import layout.BoundsCallback
import layout.ItemLayoutParams
import layout.ListLayoutManager
import logging.ReactLog
import measurement.LogChannel
import measurement.LogForwarder
import measurement.MeasurementService
import measurement.UploadHandler
import measurement.UploadListener
import menu.MenuCallback
import menu.MenuModel
import pdf.PdfDictionary
import pdf.PdfName
import pdf.PdfString
import pdf.security.SecurityHandlers
import pool.ObjectPool
import source.DataSource
import state.MutableValue
import state.ValueHolder
import storage.EncryptedPreferenceStore
import storage.PreferenceStore
import util.Checks
import util.ValueSupplier
import widget.MenuPresenter
import widget.ToolbarCallback

/**
 * Shared adapter that wraps a single [target] object and implements a number of
 * callback interfaces on its behalf; which members apply depends on how it was constructed.
 */
class Delegate : AsyncTransform, UseCaseSettingsBuilder, ReadableSettings, UploadListener,
    ResultListener, KeyUpdater, ValueSupplier, HttpCallback,
    ObjectPool, ToolbarCallback, ResumeCallback, EventMatcher, MenuCallback, BoundsCallback {

    /**
     * Every method casts this to the type it expects; it is public and mutable, so it can also be
     * replaced after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Wraps an existing object unchanged; targets such as a mapper, completion callback, packager
     * status listener or layout manager come in this way.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Kind 22 builds the target from the context with the maps helper; any other kind, including 0
     * from getInstance, uses the sign-in storage singleton.
     */
    constructor(context: Context, kind: Int) {
        when (kind) {
            22 -> {
                val mapsHelper = com.rnmaps.maps.a_2(context)
                target = mapsHelper
            }
            else -> {
                val storage = SignInStorage.getInstance(context)
                target = storage
                // The returned account is not kept; the raw stored values are read separately
                // below.
                storage.getSavedAccount()
                val accountId: String? = storage.getStoredValue("defaultGoogleSignInAccount")
                // The options key is derived from the account id, so options are only looked up
                // when a default account id was stored.
                if (!TextUtils.isEmpty(accountId)) {
                    val optionsJson: String? =
                        storage.getStoredValue(SignInStorage.storageKey("googleSignInOptions", accountId))
                    if (optionsJson != null) {
                        try {
                            // A stored options string that fails JSON parsing is ignored, and
                            // construction still succeeds.
                            GoogleSignInOptions.b(optionsJson)
                        } catch (e: JSONException) {
                        }
                    }
                }
            }
        }
    }

    constructor(source: DataSource) {
        Checks.checkNotNull(source)
        target = source
    }

    /**
     * Chooses between an encrypted and a plain preference store for the named file, using a
     * boolean flag in the app's manifest meta-data.
     */
    constructor(context: Context, name: String?) {
        var encrypt = true
        try {
            // Encryption stays on when the flag is absent,
            // there is no meta-data, or the package lookup fails.
            encrypt = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                ?.getBoolean("cashfree_pg_core_encrypt_pref_enabled", true) ?: true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // If building the encrypted store throws, including when name is null and the !! fails, a
        // plain store with the same name is built instead; construction fails only if that plain
        // store throws too.
        try {
            if (encrypt) {
                target = EncryptedPreferenceStore(context, name!!)
            } else {
                target = PreferenceStore(context, name)
            }
        } catch (e: Exception) {
            target = PreferenceStore(context, name)
        }
    }

    /**
     * API 30 (R) and above builds the target with B_2 and assigns the view to it; older versions
     * use the maps helper.
     */
    constructor(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = B_2(view)
            controller.v = view
            target = controller
        } else {
            target = com.rnmaps.maps.a_2(view)
        }
    }

    /**
     * Converts the given settings in place into stream-sharing settings: it rejects a conflicting
     * target class, then sets the capture type and target class, and adds a target name when none
     * is set.
     */
    constructor(settings: MutableSettings) {
        target = settings
        var targetName: Any? = null
        var targetClass: Any? = null
        // An IllegalArgumentException from the lookup is handled the same as an unset option.
        try {
            targetClass = settings.retrieveOption(TargetSettings.TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
        }
        val configuredClass = targetClass as Class<*>?
        if (configuredClass != null && configuredClass != SharedStream::class.java) {
            // Only an unset class or SharedStream itself is accepted; any other configured class
            // stops construction.
            throw IllegalArgumentException("Invalid target class configuration for $this: $configuredClass")
        }
        (target as MutableSettings).insertOption(UseCaseSettings.CAPTURE_TYPE, CaptureType.STREAM_SHARING)
        val mutableSettings = target as MutableSettings
        mutableSettings.insertOption(TargetSettings.TARGET_CLASS, SharedStream::class.java)
        try {
            targetName = mutableSettings.retrieveOption(TargetSettings.TARGET_NAME)
        } catch (e: IllegalArgumentException) {
        }
        if (targetName == null) {
            // A name made of SharedStream's canonical name, a hyphen and a random UUID, so
            // separately built settings get distinct names.
            val name = SharedStream::class.java.canonicalName + "-" + UUID.randomUUID()
            mutableSettings.insertOption(TargetSettings.TARGET_NAME, name)
        }
    }

    /**
     * Reads the dictionary's FILTER entry as a name or a string and looks up a security handler
     * class registered under that value.
     */
    constructor(dictionary: PdfDictionary) {
        target = dictionary
        val factory = SecurityHandlers.INSTANCE
        val filter = dictionary.getValue(PdfName.FILTER)
        val filterName: String? =
            if (filter is PdfName) filter.name else if (filter is PdfString) filter.getString() else null
        // With no handler class found, construction ends with only the dictionary stored.
        val handlerClass = factory.handlers.get(filterName) as Class<*>?
        if (handlerClass != null) {
            try {
                // A registered handler that can be created is not of the expected type
                if (handlerClass.getDeclaredConstructor().newInstance() != null) {
                    throw ClassCastException()
                }
            } catch (e: NoSuchMethodException) {
                // Reflection failures while creating the handler are rethrown unchecked, with the
                // original exception as the cause.
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InstantiationException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Builds a container target chosen by kind: a ValueHolder, an identity-based set, an 8-byte
     * buffer, or by default an insertion-ordered set.
     */
    constructor(kind: Int) {
        when (kind) {
            13 -> target = ValueHolder(18)
            15 -> {
                // Membership here uses reference identity, not equals.
                val set = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
                target = set
            }
            // Eight bytes hold exactly one long, which is what update writes.
            25 -> target = ByteBuffer.allocate(8)
            else -> target = LinkedHashSet<Any?>()
        }
    }

    constructor()

    /**
     * An event name that differs from the event's own name returns false. For the six pointer
     * event names, a view matches when it is on the hit path recorded for the primary pointer, so
     * ancestors of the touched view match too. Any other name matches only the event's own view
     * tag.
     */
    override fun matches(viewTag: Int, eventName: String): Boolean {
        val event = target as PointerActionEvent
        if (eventName == event.eventName) {
            when (eventName) {
                "topPointerDown", "topPointerMove", "topPointerOver",
                "topPointerUp", "topPointerCancel", "topPointerOut" -> {
                }
                else -> return event.viewTag == viewTag
            }
            val eventState = event.eventState
            val pointerId: Int? = eventState.primaryPointerId
            // The path is walked in order and the loop stops at the first entry equal to viewTag;
            // if none matches, the result is false.
            val iterator = (eventState.hitPathByPointerId.get(pointerId) as List<*>).iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as V_2).a == viewTag) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * The parent's end edge is its height minus bottom padding; for example, height 800 with
     * padding 16 gives 784.
     */
    override fun getParentEnd(): Int {
        val layoutManager = target as ListLayoutManager
        return layoutManager.layoutHeight - layoutManager.getPaddingBottom()
    }

    /**
     * Registered listeners are notified only when there is no overflow presenter or its overflow
     * menu is not showing; the stored listener, if set, gets the call in every case.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = target as Toolbar
        val actionMenuPresenter: MenuPresenter? = toolbar.c.y0
        if (actionMenuPresenter == null || !actionMenuPresenter.isOverflowShowing()) {
            val it = (toolbar.L0.b as CopyOnWriteArrayList<o_2>).iterator()
            while (it.hasNext()) {
                (it.next() as F_2).a.s(menu)
            }
        }
        val listener: PreferenceStore? = toolbar.T0
        listener?.onMenuModeChange(menu)
    }

    override fun getChildAt(index: Int): View? {
        return (target as ListLayoutManager).getChildAt(index)
    }

    /**
     * The child's end edge includes its bottom decoration inset and bottom margin; for example,
     * bottom 300, inset 4 and margin 8 give 312.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.bottom + (view.layoutParams as ItemLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * Reports the packager as running only when the code is 2xx and the body exactly matches the
     * expected status text. For example, code 204 with that text reports true, while code 302
     * reports false without reading the body.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        var body: String? = null
        val responseCode: Int = response.code
        val successful: Boolean = 200 <= responseCode && responseCode <= 299
        val listener: PackagerStatusListener = target as PackagerStatusListener
        if (!successful) {
            ReactLog.warn(
                "ReactNative",
                "Got non-success http code from packager when requesting status: " + responseCode
            )
            listener.onStatusFetched(false)
        } else if (response.body == null) {
            ReactLog.warn("ReactNative", "Got null body response from packager when requesting status")
            listener.onStatusFetched(false)
        } else {
            // The body is read once and reused for both the comparison and the warning text.
            body = response.body!!.string()
            if ("packager-status:running" != body) {
                ReactLog.warn(
                    "ReactNative",
                    "Got unexpected response from packager when requesting status: $body"
                )
                listener.onStatusFetched(false)
                return
            }
            listener.onStatusFetched(true)
        }
    }

    fun clearListener() {
        (((target as ValueHolder).value) as MutableValue).setValue(null)
    }

    /**
     * Shows the FILTER value as the PDF constructor reads it: a name, a string, or null for any
     * other type.
     */
    @Throws(IOException::class)
    fun throwNoSecurityHandler() {
        throw IOException(
            "No security handler for filter " + (target as PdfDictionary).getValue(PdfName.FILTER)
                .let { if (it is PdfName) it.name else if (it is PdfString) it.getString() else null }
        )
    }

    /**
     * Holds both this object's monitor and the storage's lock, so the clear cannot overlap any
     * other code that takes the same lock; apply writes the change to disk asynchronously.
     */
    @Synchronized
    fun clearPreferences() {
        val storage: SignInStorage = target as SignInStorage
        val lock: ReentrantLock = storage.lock
        lock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Maps level minus one to a channel: 0 verbose, 1 an error channel, 3 debug, 4 a warning
     * channel, anything else info. For error and warning, isService selects the service variant
     * first, then isInternal selects internal over plain. For example, level 5 with isService
     * false and isInternal true selects internalWarning, and level 3 selects info.
     */
    fun dispatchCall(level: Int, message: String, args: List<*>, isService: Boolean, isInternal: Boolean) {
        val levelIndex = level - 1
        val forwarder: ServiceComponent = target as LogForwarder
        val channel: LogChannel
        if (levelIndex != 0) {
            if (levelIndex != 1) {
                if (levelIndex != 3) {
                    if (levelIndex != 4) {
                        val log = (forwarder.service as MeasurementService).log
                        // Each branch checks that the log is initialized before it reads a channel
                        // from it.
                        MeasurementService.checkInitialized(log)
                        channel = log.info
                    } else if (isService) {
                        val log = (forwarder.service as MeasurementService).log
                        MeasurementService.checkInitialized(log)
                        channel = log.serviceWarning
                    } else if (!isInternal) {
                        val log = (forwarder.service as MeasurementService).log
                        MeasurementService.checkInitialized(log)
                        channel = log.warning
                    } else {
                        val log = (forwarder.service as MeasurementService).log
                        MeasurementService.checkInitialized(log)
                        channel = log.internalWarning
                    }
                } else {
                    val log = (forwarder.service as MeasurementService).log
                    MeasurementService.checkInitialized(log)
                    channel = log.debug
                }
            } else if (isService) {
                val log = (forwarder.service as MeasurementService).log
                MeasurementService.checkInitialized(log)
                channel = log.serviceError
            } else if (!isInternal) {
                val log = (forwarder.service as MeasurementService).log
                MeasurementService.checkInitialized(log)
                channel = log.error
            } else {
                val log = (forwarder.service as MeasurementService).log
                MeasurementService.checkInitialized(log)
                channel = log.internalError
            }
        } else {
            val log = (forwarder.service as MeasurementService).log
            MeasurementService.checkInitialized(log)
            channel = log.verbose
        }
        // One to three arguments go to the matching overload, with message placed last except in
        // the three-argument form; zero or more than three arguments log only the message.
        val size: Int = args.size
        if (size == 1) {
            channel.logWithArg(args.get(0), message)
            return
        } else if (size == 2) {
            channel.logWithTwoArgs(args.get(0), args.get(1), message)
            return
        } else if (size == 3) {
            channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2))
            return
        }
        channel.log(message)
    }

    /**
     * Runs the mapper synchronously and wraps its result in an already completed future, so an
     * exception from the mapper is thrown here instead of being carried by the future.
     */
    override fun apply(input: Any?): PendingFuture {
        return FutureUtils.immediate(
            (target as Mapper).apply(
                input
            )
        )
    }

    /**
     * Success passes a null error, and onError passes a null result, so the callback can tell
     * which case occurred from the null argument.
     */
    override fun onResult(result: Any?) {
        (target as CompletionCallback).onComplete(null, result)
    }

    /**
     * Removes the bitmap from the tracking set before recycling it; a bitmap that get did not
     * create is still recycled.
     */
    override fun release(value: Any?) {
        val bitmap: Bitmap = value as Bitmap
        (target as MutableSet<Bitmap>).remove(bitmap)
        bitmap.recycle()
    }

    /**
     * Creates a 1-pixel-wide RGB_565 bitmap, two bytes per pixel, with a height of half of size
     * rounded up, and tracks it in the set. For example, size 9 gives a height of 5, which is 10
     * bytes.
     */
    override fun get(size: Int): Any {
        val bitmap: Bitmap = Bitmap.createBitmap(1, Math.ceil(size / 2.0).toInt(), Bitmap.Config.RGB_565)
        (target as MutableSet<Bitmap>).add(bitmap)
        return bitmap
    }

    override fun onError(e: Throwable) {
        // The throwable becomes the cause of a new Exception.
        val exception = Exception(e)
        (target as CompletionCallback).onComplete(exception, null)
    }

    /**
     * An I/O failure is reported the same way as a bad response: the packager is not running.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        ReactLog.error(
            "ReactNative",
            "The packager does not seem to be running as we got an IOException requesting its status: " + e.message
        )
        (target as PackagerStatusListener).onStatusFetched(false)
    }

    /**
     * Feeds the key bytes, then the value as 8 big-endian bytes taken from the shared buffer. The
     * lock stops concurrent calls from overwriting the buffer between putLong and reading its
     * array.
     */
    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val longValue: Long = value as Long
        digest.update(keyBytes)
        synchronized(target as ByteBuffer) {
            (target as Buffer).position(0)
            val buffer: ByteBuffer = (target as ByteBuffer).putLong(longValue)
            digest.update(buffer.array())
        }
    }

    override fun onNetworkResult(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        (target as UploadHandler).handleNetworkResult(name, status, error, body, headers)
    }

    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.top - (view.layoutParams as ItemLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    /**
     * The target must be a SettingsBundle, which is returned as its Settings.
     */
    override fun getSettings(): Settings {
        return target as SettingsBundle
    }

    /**
     * Must be called on the UI thread; the resume command is sent only when R returns non-null for
     * the host, and nothing happens otherwise.
     */
    override fun resume() {
        UiThreadUtil.assertOnUiThread()
        val host = target as ReactHostImpl
        if (ReactHostImpl.R(host) != null) {
            ReactHostImpl.R(host).sendDebuggerResumeCommand()
        }
    }

    /**
     * Always reports the item as not handled.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener: PreferenceStore? = (target as Toolbar).T0
        return false
    }

    override fun getMutableSettings(): MutableSettings {
        return target as MutableSettings
    }

    override fun getParentStart(): Int {
        return (target as ListLayoutManager).getPaddingTop()
    }

    /**
     * Builds a new SharedStreamSettings on every call from the current mutable settings.
     */
    override fun getUseCaseSettings(): UseCaseSettings {
        return SharedStreamSettings(SettingsBundle.from(target as MutableSettings))
    }

    /**
     * Resolves the source and format from the spec. A channel count of -1 falls back to 1, and an
     * unspecified sample-rate range falls back to 44100 Hz; any other range is resolved with its
     * upper bound passed in. For example, a spec with count -1 and an unspecified range gives mono
     * at 44100 Hz.
     */
    override fun get(): Any? {
        val spec = target as AudioSpecification
        val audioSource: Int = AudioResolution.resolveAudioSource(spec)
        val audioFormat: Int = AudioResolution.resolveSourceFormat(spec)
        var channelCount: Int = spec.channelCount
        if (channelCount == -1) {
            CameraLog.debug("DefAudioResolver", "Using fallback AUDIO channel count: 1")
            channelCount = 1
        } else {
            CameraLog.debug("DefAudioResolver", "Using supplied AUDIO channel count: $channelCount")
        }
        val unspecifiedRange: Range<*> = AudioSpecification.UNSPECIFIED_RANGE
        val sampleRateRange: Range<*> = spec.sampleRate
        val sampleRate: Int
        if (unspecifiedRange == sampleRateRange) {
            CameraLog.debug("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz")
            sampleRate = 44100
        } else {
            sampleRate = AudioResolution.resolveSampleRate(
                sampleRateRange,
                channelCount,
                audioFormat,
                sampleRateRange.upper as Int
            )
            CameraLog.debug(
                "DefAudioResolver",
                "Using AUDIO sample rate resolved from AudioSpec: " + sampleRate + "Hz"
            )
        }
        val builder = AudioConfigBuilder()
        // All four builder fields are first set to -1 and then overwritten, so every value in the
        // config comes from the resolution above.
        builder.audioSource = -1
        builder.sampleRate = -1
        builder.channelCount = -1
        builder.audioFormat = -1
        builder.audioSource = audioSource
        builder.audioFormat = audioFormat
        builder.channelCount = channelCount
        builder.sampleRate = sampleRate
        return builder.build()
    }

    companion object {
        @JvmField
        var instance: Delegate? = null

        /**
         * The method's own lock and the class monitor both guard creation. The first call builds
         * the instance with kind 0, the sign-in storage path, and later calls return that same
         * instance whatever context they pass.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Delegate {
            // Only the application context is kept, so the singleton holds no activity or other
            // short-lived context.
            val applicationContext = context.applicationContext
            var current: Delegate?
            synchronized(Delegate::class.java) {
                current = Delegate.instance
                if (current == null) {
                    current = Delegate(applicationContext, 0)
                    Delegate.instance = current
                }
            }
            return current!!
        }
    }
}
