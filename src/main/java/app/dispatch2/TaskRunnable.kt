/*
 * Packs a target, two operands and an integer selector into one Runnable, so that many unrelated
 * deferred actions can be posted to executors and handlers as a single type. The secondary
 * constructors fix the selector, 17 for event scheduling and 23 for encoder errors, and place
 * their arguments in the three operand fields. When run is called, the selector picks one branch.
 * That branch casts target, arg1 and arg2 to the types it expects, so a task built with operands
 * that do not suit its kind fails with a ClassCastException. Apart from these four values the
 * object holds no state; each branch acts on objects reached through its operands.
 */
package app.dispatch2

import app.analytics.ExceptionRecord
import app.audio.AudioSource
import app.audio.AudioStreamWrapper
import app.audio.RecordingCallbackImpl
import app.audiocompat.AudioRecordCompat
import app.callbacks.CompositeCallback
import app.camera.LogHelper
import app.camera.SurfaceRequestInfo
import app.checkout.PaymentOptionsResult
import app.checkoutui.DeferredTask
import app.checkoutui.OptionsDialog
import app.codec.CallbackDispatcher
import app.codec.EncodeException
import app.codec.EncoderCallback
import app.codec.EncoderTask
import app.codec.MediaEncoder
import app.codec.ObserverRegistry
import app.codec.SurfaceInput
import app.concurrent.ListenableResult
import app.core.CacheKey
import app.core.support.EntryProcessor
import app.core.support.ImageStore
import app.core.support.LiveDataHolder
import app.core.support.MultiRoleHandler
import app.devtools.BannerAction
import app.dialog.DialogHost
import app.dispatch.DispatchTask
import app.emoji.EmojiLoader
import app.emoji.font.FontLoader
import app.emoji.font.FontRequestLoader
import app.emoji.font.LoaderCallback
import app.encoder.SharedProvider
import app.enums.EnumOrdinals
import app.events.EventEntry
import app.events.EventRecorder
import app.executor.SerialExecutor
import app.future.FutureAdapter
import app.futures.FutureChain
import app.futures.ImmediateFuture
import app.handlers.SharedHandler
import app.image.ImageResource
import app.imagepipeline.DiskCacheWriter
import app.incall.InCallController
import app.log.CameraLog
import app.log.WorkLogger
import app.logging.AnalyticsLogger
import app.observable.ActiveState
import app.preview.SurfaceViewHost
import app.quirks.DeviceQuirks
import app.react.ContextListener
import app.react.PendingBatch
import app.react.ReactHost
import app.recorder.AudioCallback
import app.recorder.SessionFutureTask
import app.recorder.SurfaceListener
import app.recorder.SurfaceRequestHandler
import app.recorder.VideoRecorder
import app.recorder.VideoSpecConfig
import app.sensor.SensorWatcher
import app.session.ConditionalRunner
import app.session.EncoderSession
import app.session.PendingItem
import app.storage.AnalyticsDatabaseHelper
import app.tasks.TaggedCallback
import app.transport.EventPayload
import app.transport.TransportTarget
import app.transport.backend.DecoratingBackend
import app.transport.scheduling.EventScheduler
import persistence.EventStore
import app.uiregistry.TagEntry
import app.uiregistry.TagRegistry
import app.util.FontProviders
import app.util.LoadCallback
import app.util.Preconditions
import app.util.StringUtils
import app.util.Threads
import app.util.WorkSpecs
import app.work.WorkProcessor
import app.work.WorkRunner
import app.workfuture.ResultFuture
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.dialog.DialogModule
import com.zxcpoiu.incallmanager.InCallManagerModule
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import com.welteno.R

/** Runs one of several deferred actions; [kind] selects the action and the other fields are its operands. */
class TaskRunnable(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Builds a kind-17 task. The scheduler becomes target, the transport target becomes arg1 and
     * the payload becomes arg2, matching the casts in the scheduling branch.
     */
    constructor(
        scheduler: EventScheduler,
        transportTarget: TransportTarget,
        provider: SharedProvider,
        payload: EventPayload,
    ) : this(scheduler, transportTarget, payload, 17)

    /**
     * Builds a kind-23 task. The callback becomes target, the message arg1 and the cause arg2.
     */
    constructor(
        callback: EncoderCallback,
        code: Int,
        message: String,
        error: Throwable,
    ) : this(callback, message, error, 23)

    /**
     * Every kind from 0 to 28 has its own branch. Any other value, including negative ones, falls
     * into the last branch, which expects a host, a listener array and a context.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The optional arg1 observer is handed to i before the arg2 observer is handed to
                // f. A null arg1 skips the first step, while arg2 is cast as non-null.
                val v = (target as LiveDataHolder).liveData as androidx.lifecycle.E<Any?>
                (arg1 as StateObserver?)?.let { v.i(it) }
                v.f(arg2 as StateObserver)
            }
            1 -> {
                val v = target as MultiRoleHandler
                val w = arg1 as ExceptionRecord
                // A record whose id is empty is dropped without any database work or logging.
                if (!StringUtils.isEmpty(w.id)) {
                    // Holds the first failure from either the insert or the follow-up runnable, so
                    // at most one handled-exception log line is written per record.
                    var exception: Exception? = null
                    try {
                        val database = (v.primary as AnalyticsDatabaseHelper).writableDatabase
                        val values = ContentValues()
                        values.put("_id", w.id)
                        values.put("exception_level", w.level)
                        values.put("exception_culprit", w.culprit)
                        values.put("timestamp", w.timestamp)
                        values.put("exception_values", w.exceptionValues)
                        database.insert("USER_EXCEPTION", null, values)
                    } catch (e: Exception) {
                        exception = e
                    }
                    // The follow-up runnable in arg2 runs only after the insert returned without
                    // throwing. A null arg2 is skipped.
                    if (exception == null) {
                        try {
                            (arg2 as Runnable?)?.run()
                        } catch (e: Exception) {
                            exception = e
                        }
                    }
                    if (exception != null) {
                        LogHelper.logHandled(exception, StringBuilder("Handled Gracefully, message:: "), AnalyticsLogger.getInstance(), "CFAnalyticsDatabase")
                    }
                }
            }
            2 -> {
                val f = (target as EventRecorder).store as SharedHandler
                val list = f.entries as ArrayList<EventEntry>
                // When more than 24 entries are stored, the one at index 0 is removed before the
                // new entry is appended. A list of 25 therefore stays at 25 after the add.
                if (list.size > 24) list.removeAt(0)
                val a = EventEntry()
                a.name = arg1 as String?
                @Suppress("UNCHECKED_CAST")
                val b = arg2 as Map<String, Any>?
                a.params = b ?: Collections.EMPTY_MAP
                list.add(a)
                // The whole list is persisted after every single addition.
                f.save()
            }
            3 -> {
                val v = target as WorkProcessor
                val future = arg1 as ResultFuture
                val runner = arg2 as WorkRunner
                // Blocks until the runner's future completes. An interrupt or an execution failure
                // is turned into true and is reported to listeners like any other result.
                val isSuccessful: Boolean = try {
                    future.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }
                // Under the processor's lock, the runner is removed only if it is still the one
                // registered under this work id, so a newer runner with the same id stays in
                // place. Listeners are told the result while the lock is held.
                synchronized(v.lock) {
                    val spec = WorkSpecs.idOf(runner.spec)
                    val uniqueWorkName = spec.id
                    val current = v.getRunner(uniqueWorkName)
                    if (current === runner) {
                        v.removeRunner(uniqueWorkName)
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, "${WorkProcessor::class.java.simpleName} $uniqueWorkName executed; reschedule = $isSuccessful")
                    for (listener in v.listeners) listener.onExecuted(spec, isSuccessful)
                }
            }
            4 -> {
                val v = target as InCallController
                val inCallManager = arg2 as InCallManagerModule
                // The sensor watcher is built with a kind-27 dispatch task bound to the controller
                // and the in-call module. It replaces any watcher the controller held before.
                val dispatchTask = DispatchTask(27, v, inCallManager)
                val reactContext = arg1 as ReactApplicationContext
                v.sensorWatcher = SensorWatcher(reactContext, dispatchTask)
            }
            5 -> {
                val v = target as ConditionalRunner
                // Exactly one of the two runnables runs, chosen by the flag as it reads at run
                // time rather than when the task was built.
                if (v.enabled) (arg1 as Runnable).run() else (arg2 as Runnable).run()
            }
            6 -> {
                val v = target as EntryProcessor
                val w = arg1 as PendingItem
                @Suppress("UNCHECKED_CAST")
                val x = arg2 as Map.Entry<String, Any>
                // Hands the pending item and the map entry straight to the processor.
                v.process(w, x)
            }
            7 -> {
                val v = target as ActiveState
                // Works the same way as kind 5, keyed on the active flag.
                if (v.active) (arg1 as Runnable).run() else (arg2 as Runnable).run()
            }
            8 -> {
                val v = target as DialogHost
                val w = arg1 as Bundle
                val x = arg2 as Callback
                // Delegates to a static helper of the dialog module with the host, the bundle and
                // the callback, in that order.
                DialogModule.a(v, w, x)
            }
            9 -> {
                val v = target as ImageStore
                val writableDatabase = (v.dbHelper as AnalyticsDatabaseHelper).writableDatabase
                val url = arg1 as String?
                var result: ByteArray? = null
                // Looks up image rows by url. If several rows match, the loop keeps the blob of
                // the last one.
                val query = writableDatabase.query("IMAGES", null, "url = ?", arrayOf(url), null, null, null)
                try {
                    while (query.moveToNext()) {
                        result = query.getBlob(query.getColumnIndexOrThrow("image"))
                    }
                } catch (e: IllegalArgumentException) {
                    AnalyticsLogger.getInstance().log("CFAnalyticsDatabase", "Handled Gracefully, message: " + e.message)
                } finally {
                    query.close()
                }
                // Only a hit refreshes accessed_timestamp, which is stored in whole seconds:
                // 12345678 ms becomes 12345. The callback in arg2 then gets the blob, or null on a
                // miss.
                if (result != null) {
                    val accessedTimestamp = System.currentTimeMillis() / 1000
                    val where = arrayOf(url)
                    val contentValues = ContentValues()
                    contentValues.put("accessed_timestamp", accessedTimestamp)
                    writableDatabase.update("IMAGES", contentValues, "url = ?", where)
                    writableDatabase.close()
                }
                writableDatabase.close()
                (arg2 as CompositeCallback).onResult(result)
            }
            10 -> {
                val v = target as DiskCacheWriter
                val key = arg1 as CacheKey
                val resource = arg2 as ImageResource?
                try {
                    // The finally block hands the resource to the staging area and closes this
                    // task's handle whether or not the disk write throws.
                    v.writeToDisk(key, resource)
                } finally {
                    v.stagingArea.replaceReference(key, resource!!)
                    resource.close()
                }
            }
            11 -> {
                val v = target as EmojiLoader
                val callback = arg1 as LoadCallback
                val executor = arg2 as ThreadPoolExecutor
                // Any failure, including a missing font provider, is reported to the callback and
                // shuts down the executor passed in arg2.
                try {
                    val provider = FontProviders.find(v.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val requestLoader = provider.loader as FontRequestLoader
                    // The loader's executor is replaced under the loader's lock before load is
                    // called.
                    synchronized(requestLoader.lock) { requestLoader.executor = executor }
                    (provider.loader as FontLoader).load(LoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            12 -> {
                val v = target as CashfreeNativeCheckoutActivity
                val w = arg1 as PaymentOptionsResult
                val list = w.options as List<*>
                // An empty options list does nothing. Otherwise a dialog that is already showing
                // is dismissed and replaced by a new one built from the result and the order
                // details.
                if (list.size > 0) {
                    val s0 = v.s0
                    if (s0 != null && s0.isShowing) v.s0!!.dismiss()
                    v.s0 = OptionsDialog(v, w, arg2 as OrderDetails?, v.o0, v, 1)
                    // The new dialog is stored in any case but shown only while the activity is
                    // neither finishing nor destroyed.
                    if (!v.isFinishing && !v.isDestroyed) v.s0!!.show()
                }
            }
            13 -> {
                val v = target as VideoRecorder
                val y = v.surfaceRequest
                // A previous request that has not yet been serviced is declined before the new
                // request and timebase replace it. Both are then applied with the final flag set
                // to true.
                if (y != null && !y.isServiced()) v.surfaceRequest!!.decline()
                v.surfaceRequest = arg1 as SurfaceRequestInfo
                v.timebase = arg2 as TimebaseInfo
                v.applySurfaceRequest(v.surfaceRequest, v.timebase, true)
            }
            14 -> {
                val v = target as SurfaceRequestHandler
                val request = arg1 as SurfaceRequestInfo
                // A request that is already serviced skips configuration and goes straight to the
                // warning below.
                val serviced = request.isServiced()
                val recorder = v.recorder
                if (!serviced) {
                    val current = recorder.encoderSession
                    // The request the session was already configured with is ignored unless a
                    // persistent in-progress recording exists.
                    val ignore = when (EnumOrdinals.ordinal(current.state)) {
                        // The comparison is by identity, so an equal but distinct request object
                        // is never ignored.
                        0, 2, 4 -> false
                        1, 3 -> current.surfaceRequest === request && !recorder.hasPersistentRecording()
                        else -> throw IllegalStateException("State ${LogHelper.stateName(current.state)} is not handled")
                    }
                    if (!ignore) {
                        val encoder = recorder.encoderProvider
                        val executor = recorder.executor
                        val serialExecutor = recorder.serialExecutor
                        val session = EncoderSession(encoder, serialExecutor, executor)
                        val config = VideoRecorder.resolveConfig(recorder.mediaSpec) as VideoSpecConfig
                        val videoProfile = recorder.videoProfile
                        // A newly built session is expected at ordinal 0. It moves to state 2,
                        // keeps the request, and gets ready, release and configure futures. The
                        // configure future gets a kind-17 callback on the session's serial
                        // executor and is returned wrapped against cancellation.
                        val future: ListenableResult = if (EnumOrdinals.ordinal(session.state) == 0) {
                            session.state = 2
                            session.surfaceRequest = request
                            CameraLog.debug("VideoEncoderSession", "Create VideoEncoderSession: $session")
                            session.readyFuture = FutureAdapter.create(SessionFutureTask(session, 0))
                            session.releaseFuture = FutureAdapter.create(SessionFutureTask(session, 1))
                            val configureFuture = FutureAdapter.create(CompositeCallback(session, request, arg2 as TimebaseInfo, videoProfile, config))
                            FutureChain.addCallback(configureFuture, TaggedCallback(17, session), session.executor as SerialExecutor)
                            FutureChain.wrapNonCancellable(configureFuture)
                        } else {
                            val e = IllegalStateException("configure() shouldn't be called in ${LogHelper.stateName(session.state)}")
                            ImmediateFuture(1, e)
                        }
                        // The new session is stored before its future completes. The kind-13
                        // handler then continues on the serial executor once configuration
                        // settles.
                        recorder.encoderSession = session
                        val continuation = SharedHandler(13, v, session, false)
                        FutureChain.addCallback(future, continuation, serialExecutor)
                        // Returning here skips the warning, which is only reached for serviced
                        // requests and for ignored ones.
                        return
                    }
                }
                CameraLog.warn("Recorder", "Ignore the SurfaceRequest $request isServiced: ${request.isServiced()} VideoEncoderSession: ${recorder.encoderSession} has been configured with a persistent in-progress recording.")
                return
            }
            15 -> {
                // Must run on the main thread. The shared flag is set before the listener is
                // removed from both the config's listener list and the callback set.
                Preconditions.checkState("Surface update cancellation should only occur on main thread.", Threads.isMainThread())
                val v = target as AtomicBoolean
                v.set(true)
                val listener = arg2 as SurfaceListener?
                val q0 = arg1 as SurfaceUpdateHost
                @Suppress("UNCHECKED_CAST")
                (q0.config.listeners as ArrayList<Any?>).remove(listener)
                q0.callbacks.remove(listener)
            }
            16 -> {
                val v = target as CoordinatorLayout
                val params = v.layoutParams as android.view.ViewGroup.MarginLayoutParams
                // Measuring with unspecified width and height lets the view report its natural
                // height. That height becomes the layout's bottom margin, and then the frame is
                // asked to lay out again.
                val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val view = arg1 as android.view.View
                view.measure(widthSpec, heightSpec)
                params.bottomMargin = view.measuredHeight
                val frame = arg2 as android.widget.FrameLayout
                frame.requestLayout()
            }
            17 -> {
                val w = arg1 as TransportTarget
                val backendName = w.backendName
                val encoding = arg2 as EventPayload
                val v = target as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    // Looks up the transport backend by name. A missing backend logs a warning and
                    // schedules nothing. A found one decorates the payload, and a kind-5 task then
                    // runs through the store's critical section.
                    val optionalTransportFactory = v.backendRegistry.get(backendName)
                    if (optionalTransportFactory == null) {
                        val errorMsg = "Transport backend '$backendName' is not registered"
                        logger.warning(errorMsg)
                        IllegalArgumentException(errorMsg)
                    } else {
                        val event = (optionalTransportFactory as DecoratingBackend).decorate(encoding)
                        val executor = v.guard
                        val runnable = MultiTask(v, w, event, 5)
                        (executor as EventStore).runCritical(runnable)
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup, the decoration or the critical run is logged
                    // by message and not rethrown.
                    logger.warning("Error scheduling event ${e.message}")
                }
            }
            18 -> {
                val v = target as AudioSource
                val state = v.state
                // The callback and its executor are stored only in the ordinal-0 state. Ordinals 1
                // and 2 mean the source has already started and raise an AssertionError.
                when (EnumOrdinals.ordinal(state)) {
                    0 -> {
                        v.callbackExecutor = arg1 as SerialExecutor
                        v.callback = arg2 as MultiRoleHandler
                    }
                    1, 2 -> throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                }
            }
            19 -> {
                val v = (target as AudioStreamWrapper).stream
                val w = arg1 as AudioCallback
                val x = arg2 as SerialExecutor
                // Changing the callback requires a stream that is neither started nor released.
                Preconditions.checkState("AudioStream can not be started when setCallback.", !v.started.get())
                v.checkNotReleased()
                v.callback = w
                v.callbackExecutor = x
                // On API 29 (Q) and later, any existing platform recording callback is
                // unregistered. One is created if absent and registered with the new executor, so
                // platform events arrive on that executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val old = v.recordingCallback
                    if (old != null) AudioRecordCompat.unregisterCallback(v.audioRecord, old)
                    if (v.recordingCallback == null) v.recordingCallback = RecordingCallbackImpl(v)
                    AudioRecordCompat.registerCallback(v.audioRecord, x, v.recordingCallback)
                }
            }
            20 -> {
                val v = target as MutableList<androidx.fragment.app.b0_2>
                val w = arg1 as androidx.fragment.app.b0_2
                val transitioningOperations = arg2 as androidx.fragment.app.h_2
                // Acts only while the operation is still in the list, so running the same task
                // twice removes and applies it once.
                if (v.contains(w)) {
                    v.remove(w)
                    val view = w.c.H0
                    val operation = w.a
                    operation.a(view)
                }
            }
            21 -> {
                val v = target as androidx.fragment.app.h_2
                val app = arg2 as androidx.fragment.app.d_2
                // The view transition for the arg1 view is ended on the container before l is
                // called on the arg2 object.
                v.a.endViewTransition(arg1 as android.view.View)
                app.l()
            }
            22 -> {
                val v = target as MultiRoleHandler
                // Any banner shown earlier is dismissed first. If the context lookup returns null,
                // no new banner is built.
                val w = v.secondary as Dialog?
                w?.dismiss()
                val context = (v.primary as com.facebook.react.devsupport.r_2).get() as Context?
                if (context != null) {
                    val view = LayoutInflater.from(context).inflate(R.layout.dev_banner, null)
                    val actionView = view.findViewById<View>(R.id.dev_banner_action)!!
                    val action = arg2 as BannerAction
                    // The click listener is built from the banner action passed in arg2.
                    actionView.setOnClickListener(
                        com.facebook.react.devsupport.c_2(1, action)
                    )
                    val messageView = view.findViewById<TextView>(R.id.dev_banner_message)!!
                    messageView.setText(arg1 as String?)
                    val dialog = Dialog(context, R.style.DevBannerDialog)
                    dialog.setContentView(view)
                    // The banner is not cancelable by the user. It is stored in secondary before
                    // it is shown, so the next run of this branch can dismiss it.
                    dialog.setCancelable(false)
                    v.secondary = dialog
                    val window = dialog.getWindow()
                    if (window != null) {
                        // Dims the content behind to 20% and pins the window to the top without
                        // elevation. The transparent background is then replaced by the banner
                        // drawable resource.
                        val layoutParams = window.getAttributes()
                        layoutParams.dimAmount = 0.2f
                        window.setAttributes(layoutParams)
                        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        window.setGravity(android.view.Gravity.TOP)
                        window.setElevation(0.0f)
                        window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
                        window.setBackgroundDrawableResource(R.drawable.dev_banner_background)
                    }
                    (v.secondary as Dialog?)?.show()
                }
            }
            23 -> {
                val v = target as EncoderCallback
                val w = arg1 as String?
                val x = arg2 as Throwable
                // The message and the cause are wrapped in one EncodeException before being handed
                // to the callback.
                val g = EncodeException(w, x)
                v.onError(g)
            }
            24 -> {
                val v = target as MediaEncoder
                val buffers = arg1 as ArrayList<AutoCloseable>
                val runnable = arg2 as Runnable
                // State 8 leaves the codec untouched. Otherwise a surface-input encoder with
                // flushing allowed flushes and records that, unless the device has the quirk. With
                // the quirk, and for every other kind of input, the codec is stopped instead.
                if (v.state != 8) {
                    if (!buffers.isEmpty()) {
                        CameraLog.debug(v.tag, "encoded data and input buffers are returned")
                    }
                    val input = v.input
                    if (input is SurfaceInput && !v.flushDisabled) {
                        val quirk = DeviceQuirks.QUIRKS.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java)
                        if (quirk == null) {
                            v.codec.flush()
                            v.codecFlushed = true
                        } else {
                            v.codec.stop()
                        }
                    } else {
                        v.codec.stop()
                    }
                }
                // The completion runnable runs first, and the state is read only afterwards, so
                // any change the runnable makes is seen.
                runnable.run()
                val state = v.state
                // State 7 finishes the release. Any other state resets the codec unless it was
                // just flushed and sets state 1. States 5 and 6 also restart, and state 6 pauses
                // too: state 6 gives reset, state 1, restart, pause.
                if (state == 7) {
                    v.finishRelease()
                } else {
                    if (!v.codecFlushed) v.resetCodec()
                    v.setState(1)
                    if (state == 5 || state == 6) {
                        v.restart()
                        if (state == 6) v.pause()
                    }
                }
            }
            25 -> {
                val v = target as ObserverRegistry
                val w = arg1 as ValueObserver
                val x = arg2 as Executor
                // Registers the observer with its executor, replacing any earlier executor for it.
                // The current state is posted to it at once, so it does not wait for the next
                // change.
                v.observers[w] = x
                val y = v.currentState
                x.execute(DeferredTask(25, w, y))
            }
            26 -> {
                val w = arg1 as Executor
                val x = arg2 as EncoderCallback
                val v = target as CallbackDispatcher
                val l = v.encoder
                // Nothing is posted while the encoder is in state 8. An executor that rejects the
                // task is logged as an error instead of throwing.
                if (l.state != 8) {
                    try {
                        w.execute(EncoderTask(x, 1))
                    } catch (e: RejectedExecutionException) {
                        CameraLog.error(l.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            27 -> {
                val v = target as SurfaceViewHost
                // A cancelled callback clears its flag, declines the request and completes its
                // completer with null. Otherwise the request, the listener and the target size are
                // stored. If no surface can be provided yet, the holder is set to the request's
                // resolution to wait for a new surface.
                v.callback.prepare()
                val callback = v.callback
                if (callback.cancelled) {
                    callback.cancelled = false
                    val w = arg1 as SurfaceRequestInfo
                    w.decline()
                    w.completer.complete(null)
                } else {
                    callback.surfaceRequest = arg1 as SurfaceRequestInfo
                    callback.listener = arg2 as MultiTask
                    val size = callback.surfaceRequest!!.resolution
                    callback.targetSize = size
                    callback.surfaceProvided = false
                    if (!callback.tryProvideSurface()) {
                        CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            28 -> {
                // Registers the tag entry and adds the value it returns to the pending batch's
                // tags.
                val b = (target as TagRegistry).register(arg1 as TagEntry)
                val f = arg2 as PendingBatch
                f.tags.add(b)
            }
            else -> {
                val v = target as ReactHost
                @Suppress("UNCHECKED_CAST")
                val w = arg1 as Array<ContextListener?>
                val x = arg2 as BridgeReactContext
                // Under the host's monitor, a host already in the RESUMED state is moved to
                // resumed again. The listeners are notified after the lock is released, and null
                // slots are skipped.
                synchronized(v) {
                    if (v.lifecycleState == LifecycleState.RESUMED) {
                        v.moveToResumed(true)
                    }
                }
                for (a in w) a?.onContextReady(x)
            }
        }
    }
}
