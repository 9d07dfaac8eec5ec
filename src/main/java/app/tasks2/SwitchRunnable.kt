/*
 * Bundles many small deferred actions into one Runnable: the constructor captures an opcode and
 * two untyped arguments, and run() switches on the opcode, casting each argument to the type that
 * branch expects. The branches cover finishing a payment result screen, rethrowing a fragment
 * policy violation, handing a provider to a waiting holder or collector, forwarding events,
 * switching and shutting down an audio source, building a grid of UPI app tiles, finishing a
 * scheduled job, running a task under a thread priority and StrictMode policy, settling a future
 * from a Callable, and relaying media codec errors, formats and buffers. Case 27 creates a new
 * instance with opcode 28 and posts it to the codec's callback executor, so format changes reach
 * the listener on that executor. An argument of the wrong type for its opcode fails with
 * ClassCastException only when run() executes.
 */
package app.tasks2

import android.app.job.JobParameters
import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Process
import android.os.StrictMode
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import audio.AudioSource
import audio.AudioSourceException
import audio.ReleaseTask
import app.bridge2.TypedWrapper
import app.support.MixedHolder
import callbacks.ErrorCallback
import com.cashfree.pg.core.api.persistence.CFPersistence
import com.cashfree.pg.core.api.state.TxnState
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.hidden.payment.handler.CFCardPaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.CFPayLaterPaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.card.MaterialCardView
import com.swmansion.reanimated.ReanimatedModule
import com.swmansion.reanimated.layoutReanimation.SharedTransitionManager
import deferred.DeferredHolder
import deferred.ValueCollector
import app.dispatch2.SettableFutureCallback
import encoder.CameraSession
import encoder.CodecCallbacks
import encoder.CodecController
import encoder.CodecListener
import encoder.OutputBuffer
import encoder.StateListener
import events.Event
import events.EventSink
import executors.ThreadPolicyTask
import executors.ValueFuture
import formats.FormatEvent
import futures.CompletionCallback
import layouts.GridItemParams as GridCellParams
import app.tasks.TaskRunnable
import listeners.ClickListener
import logging.Logger
import inject.Provider
import recorder.CodecStateNames
import recorder.RecorderSession
import results.Outcome
import serial.SerialExecutor
import storage.EncodeTask
import app.core.support.MultiRoleHandler
import app.core.support.TaggedHolder
import payment.ui.methods.UpiPaymentView
import util.OutputPrefixUtil
import violations.FragmentViolation
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import com.welteno.R

/**
 * Holds only the three constructor values; the caller must pair each opcode with arguments of the
 * types its branch casts to.
 */
class SwitchRunnable(val opcode: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val paymentHolder = first as PaymentHolder
                // The status is set to SUCCESS before the listener gets the order id, and the
                // fragment is dismissed only after the listener returns.
                CFPersistence.getInstance().setStatus(TxnState.SUCCESS)
                val resultFragment = paymentHolder.paymentResultFragment
                resultFragment.listener.onPVVerified((second as CFDropCheckoutPayment).getCfSession().getOrderId())
                resultFragment.dismiss()
            }
            1 -> {
                val fragmentName = first as String
                val fragmentViolation = second as FragmentViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", fragmentViolation)
                // The violation is logged with the fragment name and then rethrown, so it
                // propagates out of run() on whatever thread executes this instance.
                throw fragmentViolation
            }
            2 -> {
                val deferredHolder = first as DeferredHolder
                val provider = second as Provider
                // A provider can be stored only once: anything other than UNSET means an earlier
                // call already stored one, so a second call throws.
                if (deferredHolder.provider != DeferredHolder.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                } else {
                    // Taking and clearing pending and storing the provider happen in one
                    // synchronized block, so this path can take a given pending callback at most
                    // once.
                    val resultCallback = synchronized(deferredHolder) {
                        val pending = deferredHolder.pending
                        deferredHolder.pending = null
                        deferredHolder.provider = provider
                        pending
                    }
                    // The waiting callback, if any, is handed the provider outside the lock.
                    resultCallback?.onProvided(provider)
                }
            }
            3 -> {
                val valueCollector = first as ValueCollector
                val provider = second as Provider
                // While values is null the provider is queued unresolved in pending; once values
                // exists, get() is called right away and its result appended. Both paths run under
                // the collector's lock, so get() is called while that lock is held.
                synchronized(valueCollector) {
                    val list = valueCollector.values
                    if (list == null) {
                        valueCollector.pending.add(provider)
                    } else {
                        list.add(provider.get())
                    }
                }
            }
            4 -> {
                // The sink is the entry's key; the entry's value is ignored.
                val eventSink = (first as Map.Entry<*, *>).key as EventSink
                eventSink.onEvent(second as Event<*>)
            }
            5 -> {
                val multiRole = first as MultiRoleHandler
                val error = second as Throwable
                Logger.error("Recorder", "Error occurred after audio source started.", error)
                // Every error is logged, but only an AudioSourceException is passed on to the
                // primary handler's error callback; other throwables stop here.
                if (error is AudioSourceException) {
                    (multiRole.primary as ErrorCallback).onError(error)
                }
            }
            6 -> {
                val audioSource = first as AudioSource
                // Ranks 0 and 1 allow a session change, rank 2 throws because the source is
                // released, and any other rank does nothing.
                val stateRank = OutputPrefixUtil.rankOf(audioSource.state)
                if (stateRank == 0 || stateRank == 1) {
                    val currentSession = audioSource.currentSession
                    val cameraSession = second as CameraSession
                    // The session is replaced only when it differs from the current one by equals,
                    // so passing the same session again has no effect.
                    if (currentSession != cameraSession) {
                        audioSource.setSession(cameraSession)
                    }
                } else if (stateRank == 2) {
                    throw AssertionError("AudioSource is released")
                }
            }
            7 -> {
                val completionCallback = second as CompletionCallback<Unit>
                val audioSource = first as AudioSource
                try {
                    // Only ranks 0 and 1 run the shutdown steps; in any other state they are
                    // skipped but onSuccess is still called.
                    val stateRank = OutputPrefixUtil.rankOf(audioSource.state)
                    if (stateRank == 0 || stateRank == 1) {
                        audioSource.setSession(null)
                        audioSource.stopFlag.stopped.getAndSet(true)
                        val releaser = audioSource.releaser
                        // getAndSet(true) lets only the first caller queue the ReleaseTask; later
                        // calls read true and skip it, so the release is queued once.
                        if (!releaser.released.getAndSet(true)) {
                            val releaseTask = ReleaseTask(releaser, 3)
                            releaser.executor.execute(releaseTask)
                        }
                        // Capture is stopped and the state set to 3 right after the release task
                        // is queued, without waiting for that task to finish.
                        audioSource.stopCapture()
                        audioSource.updateState(3)
                    }
                    completionCallback.onSuccess(null)
                } catch (e: Throwable) {
                    // Any throwable from the steps above, including from rankOf, is handed to
                    // onFailure instead of escaping run().
                    completionCallback.onFailure(e)
                }
            }
            8 -> {
                // The source's current amplitude is copied into the recorder session held as the
                // handler's secondary role.
                val lastAmplitude = (first as AudioSource).amplitude
                ((second as MultiRoleHandler).secondary as RecorderSession).lastAmplitude = lastAmplitude
            }
            9 -> {
                val upiPaymentView = first as UpiPaymentView
                // Clearing tagViews first means the list afterwards holds only the cards created
                // in this pass.
                upiPaymentView.tagViews.clear()
                val apps = second as ArrayList<CFUPIApp>
                // At most six apps get tiles: with 9 apps min(9, 6) = 6 and subList(0, 6) keeps
                // the first six; with 4 apps all four are kept. The full list is still passed to
                // each click listener.
                val subList = apps.subList(0, Math.min(apps.size, 6))
                for (appInfo in subList) {
                    val gridLayout = upiPaymentView.appGrid
                    val parent = upiPaymentView.rootView as ViewGroup
                    // Inflated with attachToRoot false, so the tile is attached only by addView at
                    // the end of the loop, after its layout params are replaced.
                    val itemView = upiPaymentView.inflater.inflate(R.layout.upi_app_tile, parent, false)
                    val materialCardView = itemView.findViewById<MaterialCardView>(R.id.option_card)!!
                    materialCardView.setTag(appInfo.getAppId())
                    materialCardView.setOnClickListener(ClickListener(upiPaymentView, appInfo, apps, 1))
                    val imageView = itemView.findViewById<ImageView>(R.id.upi_tile_icon)!!
                    // Malformed Base64 makes decode throw and ends the loop; valid Base64 that is
                    // not an image makes decodeByteArray return null, so the tile keeps its
                    // layout's icon and no encode task is queued.
                    val iconBytes = Base64.decode(appInfo.getBase64Icon(), Base64.NO_WRAP)
                    val icon = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                    if (icon != null) {
                        val mixedHolder = MixedHolder.primaryInstance!!
                        val key = "upi:/" + appInfo.getAppId()
                        // The timestamp is in whole seconds: 12,345 ms becomes 12.
                        val timestamp = System.currentTimeMillis() / 1000
                        val taggedHolder = mixedHolder.mainValue as TaggedHolder
                        // The raw icon bytes go to the holder's executor under the key "upi:/"
                        // plus the app id, so that work runs off this thread while the bitmap is
                        // shown at once.
                        val encodeTask = EncodeTask(taggedHolder, key, iconBytes, timestamp)
                        (taggedHolder.secondary as ExecutorService).execute(encodeTask)
                        imageView.setImageBitmap(icon)
                    }
                    itemView.findViewById<TextView>(R.id.option_name)!!.setText(appInfo.getDisplayName())
                    upiPaymentView.tagViews.add(materialCardView)
                    val layoutParams = GridCellParams()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Layout param margins are in pixels, so this is 8 px regardless of screen
                    // density.
                    layoutParams.topMargin = 8
                    layoutParams.applyDefaults()
                    // An UNDEFINED start places the cell automatically; weight 1 shares the row
                    // width evenly.
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.E0, 1.0f)
                    // The params must be set before addView, so the grid lays out the tile with
                    // these values.
                    itemView.setLayoutParams(layoutParams)
                    gridLayout.addView(itemView)
                }
            }
            10 -> {
                // reads the service's static field; the value is not used
                JobInfoSchedulerService.c
                val jobInfoSchedulerService = first as JobInfoSchedulerService
                // Passing false tells JobScheduler the job is done and should not be rescheduled.
                jobInfoSchedulerService.jobFinished(second as JobParameters, false)
            }
            11 -> {
                val threadPolicyTask = first as ThreadPolicyTask
                // Priority and policy are set on the current thread before the wrapped runnable
                // runs, and neither is restored afterward; a null policy leaves the thread's
                // existing policy in place.
                Process.setThreadPriority(threadPolicyTask.priority)
                val threadPolicy = threadPolicyTask.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (second as Runnable).run()
            }
            12 -> {
                val callable = first as Callable<*>
                val valueFuture = ((second as TypedWrapper).value as ValueFuture<Any?>)
                try {
                    // The call's return value, including null, becomes the result; any Exception
                    // becomes the future's exception, while an Error is not caught and escapes
                    // run().
                    valueFuture.setResult(callable.call())
                } catch (e: Exception) {
                    valueFuture.setException(e)
                }
            }
            13 -> {
                // Cases 13 to 19 only cast both arguments and pass them to a static method on the
                // first argument's class.
                CFCardPaymentHandler.a(first as CFCardPaymentHandler, second as PaymentResponse)
            }
            14 -> {
                CFPayLaterPaymentHandler.a(first as CFPayLaterPaymentHandler, second as PaymentResponse)
            }
            15 -> {
                CFUpiIntentPaymentHandler.a(first as CFUpiIntentPaymentHandler, second as PaymentResponse)
            }
            16 -> {
                SurfaceMountingManager.b(first as SurfaceMountingManager, second as View)
            }
            17 -> {
                ReanimatedModule.b(first as ReanimatedModule, second as FabricUIManager)
            }
            18 -> {
                ReanimatedModule.c(first as ReanimatedModule, second as ReactApplicationContext)
            }
            19 -> {
                SharedTransitionManager.a(first as SharedTransitionManager, second as ViewParent)
            }
            // Cases 20, 22 and 24 only remove the second argument from a collection held by the
            // first.
            20 -> {
                (first as CodecController).stateListeners.remove(second as StateListener)
            }
            21 -> {
                // The null check runs on the calling thread before anything is queued; the work
                // itself runs later on the serial executor as a TaskRunnable with opcode 21.
                Objects.requireNonNull(second as CodecCallbacks)
                (first as SerialExecutor).execute(TaskRunnable(21, second))
            }
            22 -> {
                (first as CodecController).completionCallbacks.remove(second as CompletionCallback<Unit>)
            }
            23 -> {
                // As in case 4, the callback is the entry's key and the value is ignored.
                val settableFutureCallback = (first as Map.Entry<*, *>).key as SettableFutureCallback<Outcome>
                settableFutureCallback.onSuccess(second as Outcome)
            }
            24 -> {
                (first as CameraSession).callbacks.remove(second as SettableFutureCallback<Outcome>)
            }
            25 -> {
                val settableFutureCallback = first as SettableFutureCallback<Outcome>
                settableFutureCallback.onSuccess(second as Outcome)
            }
            26 -> {
                val codec = first as CodecCallbacks
                val controller = codec.controller
                val stateRank = OutputPrefixUtil.rankOf(controller.state)
                // Ranks 0, 7 and 8 drop the error silently; ranks 1 to 6 report it, for example
                // rank 3 calls reportError(1, message, exception); any other rank throws as an
                // unknown state.
                if (stateRank != 0 && stateRank != 7 && stateRank != 8) {
                    if (stateRank != 1 && stateRank != 2 && stateRank != 3 && stateRank != 4 && stateRank != 5 && stateRank != 6) {
                        throw IllegalStateException("Unknown state: ${CodecStateNames.nameOf(controller.state)}")
                    }
                    val codecException = second as MediaCodec.CodecException
                    controller.reportError(1, codecException.message, codecException)
                }
            }
            27 -> {
                val codecCallbacks = first as CodecCallbacks
                val mediaFormat = second as MediaFormat
                // After a reset the callback is only logged and ignored, before the state is even
                // checked.
                if (codecCallbacks.reset) {
                    Logger.warn(codecCallbacks.controller.tag, "Receives onOutputFormatChanged after codec is reset.")
                    return
                }
                val stateRank = OutputPrefixUtil.rankOf(codecCallbacks.controller.state)
                // The rank rules match case 26: ranks 0, 7 and 8 ignore the format, ranks 1 to 6
                // forward it, and any other rank throws.
                if (stateRank == 0 || stateRank == 7 || stateRank == 8) {
                } else if (stateRank != 1 && stateRank != 2 && stateRank != 3 && stateRank != 4 && stateRank != 5 && stateRank != 6) {
                    throw IllegalStateException("Unknown state: ${CodecStateNames.nameOf(codecCallbacks.controller.state)}")
                } else {
                    val controller = codecCallbacks.controller
                    val codecListener: CodecListener
                    val executor: Executor
                    // Listener and executor are read together under the controller lock so they
                    // come from the same moment; the post itself happens outside the lock.
                    synchronized(controller.lock) {
                        val codecController = codecCallbacks.controller
                        codecListener = codecController.listener
                        executor = codecController.callbackExecutor
                    }
                    try {
                        // If the executor rejects the task, the failure is only logged and this
                        // format change never reaches the listener.
                        executor.execute(SwitchRunnable(28, codecListener, mediaFormat))
                    } catch (e: RejectedExecutionException) {
                        Logger.error(codecCallbacks.controller.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            28 -> {
                val mediaFormat = second as MediaFormat
                (first as CodecListener).onOutputFormat(FormatEvent(5, mediaFormat))
            }
            else -> {
                // Every opcode without its own branch lands here, so second must be an
                // OutputBuffer and first a CodecListener.
                val outputBuffer = second as OutputBuffer
                (first as CodecListener).onOutputBuffer(outputBuffer)
            }
        }
    }
}
