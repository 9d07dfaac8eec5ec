/*
 * Runs one deferred action, chosen by an integer kind, against a target object and one argument,
 * so that a single Runnable type can be posted to executors and handlers for many unrelated jobs.
 * The jobs include tearing down surface threads, passing camera capture results along, keeping
 * observer and listener registries up to date, reading and writing analytics rows in SQLite, and
 * completing futures, continuations and latches. The task holds no state of its own: every effect
 * lands on the target, the argument, or the executors and locks they carry. The capture kinds
 * chain into each other: kinds 7 and 9 post a new DispatchTask of kind 12 or 11 onto the output's
 * executor, and that task then resumes the waiting save continuation.
 */
package app.dispatch

import support.CaptureCallback
import support.CaptureRequestHolder
import support.CloseableResource
import support.FileMetadata
import support.FileOutputHolder
import support.ImageCaptureException
import support.ImageProxyHolder
import support.ImageSaveCallback
import support.LogHelper
import support.ShutdownExecutor
import support.SurfaceCallbackHolder
import support.SurfaceProcessor
import imagecapture.CameraCaptureSession
import imagecapture.CameraController
import imagecapture.CaptureOutputHolder
import imagecapture.CaptureResultHolder
import imagecapture.CaptureRunnable
import payment.ModuleDispatcher
import logging.Logger
import observers.ObserverRegistry
import work.Listener
import work.ListenerRegistry
import work.PreviewController
import work.Token
import proximity.ProximityHolder
import tokens.TokenOwner
import analytics.AnalyticsDatabaseHelper
import analytics.PaymentEvent
import analytics.UserEvent
import output.PoolHelper
import util.Preconditions
import util.StringUtils
import util.ThreadChecker
import continuation.ContinuationHolder
import state.LiveDataHolder
import app.core.support.MultiRoleHandler
import state.StateUpdate
import futures.CancelableAction
import futures.CancelableJob
import diagnostics.AnalyticsLogger
import app.dispatch2.CallbackHolder
import surface.DeferrableSurface
import app.dispatch2.DeferrableSurfaceTask
import app.dispatch2.LiveDataState
import app.dispatch2.LiveDataValue
import app.dispatch2.ObserverHolder
import app.dispatch2.SettableFutureCallback
import app.dispatch3.TypedDispatcher
import app.tasks.TaskRunnable
import results.SaveResult
import com.cashfree.pg.base.d_2
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.internal.measurement.H1_2
import com.reactnativecashfreepgapi.CashfreePgApiModule
import com.zxcpoiu.incallmanager.InCallManagerModule
import android.content.ContentValues
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.lifecycle.E
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import concurrent.CompleterHolder

/** Runs one of several deferred actions, chosen by [kind], on [target] with [argument]. */
class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    /**
     * Each branch casts target and argument to the types it expects, so a kind paired with the
     * wrong objects fails with a ClassCastException only when the task runs. There are explicit
     * branches for kinds 0 to 28, and any other value, negatives included, falls to the last
     * branch.
     */
    override fun run() {
        when (kind) {
            0 -> (target as TypefaceCallback).onFontLoaded(argument as Typeface)
            // The roles are swapped compared with kind 0: the holder that delivers is the argument
            // and the delivered value is the target. Kind 4 below uses the same layout.
            1 -> (argument as CallbackHolder).deliver(target as H1_2)
            // Tears down the processor's background thread, then sets the completer to null so any
            // waiter learns that teardown finished. The completer is set even when there is no
            // handler thread.
            2 -> (target as SurfaceProcessor).let { processor ->
                val completer = argument as CompleterHolder
                val handlerThread = processor.handlerThread
                if (handlerThread != null) {
                    val executor = processor.executor
                    if (executor is ShutdownExecutor) {
                        // The shutdown check and the shutdown call both run under the executor's
                        // lock, so a second teardown that holds the same lock sees isShutdown as
                        // true and skips the call.
                        synchronized(executor.lock) {
                            if (!executor.executorService.isShutdown) {
                                executor.executorService.shutdown()
                            }
                        }
                    }
                    // The thread is quit only after the executor branch. An executor that is not a
                    // ShutdownExecutor is left as it is, and only the thread is quit.
                    handlerThread.quit()
                }
                completer.set(null)
            }
            // The target is always closed first. The argument is closed only if it is a
            // CloseableResource; a null or differently typed argument is skipped by the safe cast
            // instead of failing.
            3 -> {
                (target as CloseableResource).close()
                (argument as? CloseableResource)?.close()
            }
            4 -> (argument as CallbackHolder).deliver(target as CaptureRequestHolder)
            5 -> (target as SurfaceCallbackHolder).dispatch(argument as CaptureCallback)
            // Kinds 6 to 9 share one pattern: run the thread check, read the session's result
            // holder, and do nothing further once that holder is finalized. Kind 6 is the
            // exception, because it must still close the image it was given.
            6 -> (target as CameraCaptureSession).let { session ->
                val resultHolder = session.resultHolder
                // The thread check runs before the finalized flag is read.
                ThreadChecker.checkThread()
                val holder = argument as ImageProxyHolder
                // A finalized holder no longer takes images, so the proxy is closed here;
                // otherwise it would stay open with no owner.
                if (resultHolder.finalized) {
                    // Already finalized: the image is no longer needed.
                    holder.close()
                } else {
                    // The state check requires the capture request's future to be done already, so
                    // a final result is not accepted before the image callback has happened.
                    Preconditions.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        resultHolder.captureRequest.future.isDone
                    )
                    // The holder is completed on this thread before work is posted to the output's
                    // executor, so the follow-up runnable always sees a completed holder.
                    resultHolder.complete()
                    val output = resultHolder.output
                    // The image proxy is passed on to CaptureRunnable kind 1 instead of being
                    // closed, so the image's lifetime now belongs to that runnable.
                    output.executor.execute(CaptureRunnable(output, holder, 1))
                }
            }
            // Runs the same checks as kind 6, but the argument is passed on through a kind 12
            // task, so the success result is delivered on the output's executor rather than on
            // this thread.
            7 -> (target as CameraCaptureSession).let { session ->
                val resultHolder = session.resultHolder
                ThreadChecker.checkThread()
                if (!resultHolder.finalized) {
                    Preconditions.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        resultHolder.captureRequest.future.isDone
                    )
                    resultHolder.complete()
                    val output = resultHolder.output
                    output.executor.execute(DispatchTask(12, output, argument as PoolHelper))
                }
            }
            // Unlike its neighbours, this kind neither checks the request future nor completes the
            // holder. It only forwards the bitmap as a CaptureRunnable of kind 2 while the holder
            // is not finalized.
            8 -> (target as CameraCaptureSession).let { session ->
                val resultHolder = session.resultHolder
                ThreadChecker.checkThread()
                if (!resultHolder.finalized) {
                    val output = resultHolder.output
                    val bitmap = argument as Bitmap
                    output.executor.execute(CaptureRunnable(output, bitmap, 2))
                }
            }
            // Failure path: after the same checks and completion, it posts a kind 11 task that
            // carries the exception to the output's executor.
            9 -> (target as CameraCaptureSession).let { session ->
                val resultHolder = session.resultHolder
                ThreadChecker.checkThread()
                if (!resultHolder.finalized) {
                    Preconditions.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        resultHolder.captureRequest.future.isDone
                    )
                    resultHolder.complete()
                    val exception = argument as ImageCaptureException
                    ThreadChecker.checkThread()
                    val output = resultHolder.output
                    output.executor.execute(DispatchTask(11, output, exception))
                }
            }
            10 -> (target as CameraController).pendingResults.remove(argument as CaptureResultHolder)
            // The output must hold a callback, otherwise an IllegalStateException is thrown. The
            // continuation stored in the callback is failed with the capture exception.
            11 -> (target as CaptureOutputHolder).let { holder ->
                val callback = holder.callback ?: throw IllegalStateException("One and only one callback is allowed.")
                val exception = argument as ImageCaptureException
                val completer = callback.declaringClassMap as ContinuationHolder<SaveResult>
                // Guarding on isActive means a waiter that was cancelled or already resumed gets
                // nothing, instead of being resumed a second time.
                if (completer.isActive) {
                    completer.resumeWith(Result.failure(exception))
                }
            }
            // Success counterpart of kind 11. A null callback here fails with a
            // NullPointerException from the not-null assertion rather than with kind 11's message.
            12 -> (target as CaptureOutputHolder).let { holder ->
                val callback = holder.callback!!
                val file = argument as PoolHelper
                val completer = callback.declaringClassMap as ContinuationHolder<SaveResult>
                if (completer.isActive) {
                    completer.resumeWith(
                        Result.success(
                            SaveResult(
                                (callback.builder as File).toURI(),
                                ((callback.pendingCall) as FileOutputHolder).metadata as FileMetadata
                            )
                        )
                    )
                }
            }
            // Removes one observer while holding the registry lock. When the set becomes empty,
            // the completer is set to null, then both it and the owner are cleared, which ends
            // that round of observation.
            13 -> (target as ObserverRegistry).let { registry ->
                val observerHolder = argument as ObserverHolder
                synchronized(registry.lock) {
                    (registry.observers as HashSet<ObserverHolder>).remove(observerHolder)
                    // The emptiness check runs even when the removed holder was not in the set.
                    if ((registry.observers as HashSet<ObserverHolder>).isEmpty()) {
                        (registry.completer as CompleterHolder).set(null)
                        registry.completer = null
                        registry.owner = null
                    }
                }
            }
            // get() blocks this thread until the task's future completes. The value goes to
            // onSuccess, while an execution failure or an interruption goes to onError.
            14 -> (target as DeferrableSurfaceTask).let { task ->
                val callback = argument as SettableFutureCallback<Any?>
                try {
                    callback.onSuccess(task.completer.future.get())
                } catch (e: ExecutionException) {
                    callback.onError(e)
                } catch (e: InterruptedException) {
                    callback.onError(e)
                }
            }
            // Waits for the surface's termination. On a normal end it decrements the shared active
            // count and logs it next to the total; for example, 3 active with a total of 5 becomes
            // 2 of 5. The argument string is printed as the stack trace in the warning.
            15 -> (target as DeferrableSurface).let { surface ->
                val message = argument as String
                try {
                    surface.termination.get()
                    val count = DeferrableSurface.activeCount.decrementAndGet()
                    surface.log(count, DeferrableSurface.totalCount.get(), "Surface terminated")
                } catch (e: Exception) {
                    Logger.warn("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$message")
                    synchronized(surface.lock) {
                        // The closed flag and the use count are read together under the surface
                        // lock. The exception is thrown from inside the synchronized block, so the
                        // lock is released as it leaves the block.
                        val counts = java.lang.String.format(
                            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                            surface, surface.closed, surface.useCount
                        )
                        throw IllegalArgumentException(counts, e)
                    }
                }
            }
            // The state is passed unchanged to the holder's live data.
            16 -> ((target as LiveDataHolder).liveData as E<Any?>).i(argument as LiveDataState)
            17 -> (target as LiveDataHolder).let { holder ->
                val value = (holder.liveData as E<Any?>).d() as LiveDataValue?
                val completer = argument as CompleterHolder
                // An unset value completes the completer with an exception rather than with null,
                // so callers can tell "no value yet" apart from a stored value.
                if (value == null) {
                    completer.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    completer.set(value.observable)
                }
            }
            18 -> (target as LiveDataState).let { state ->
                if (state.isActive.get()) {
                    val value = argument as LiveDataValue
                    val observable = value.observable
                    state.dispatcher.dispatch(observable)
                }
            }
            // queryNumEntries counts the PAYMENT_EVENT rows, and the callback receives true when
            // there is at least one row; 0 rows give false. On any exception the failure is logged
            // and the callback is not called at all.
            19 -> (target as MultiRoleHandler).let { handler ->
                val callback = argument as d_2
                try {
                    val count = DatabaseUtils.queryNumEntries(
                        (handler.primary as AnalyticsDatabaseHelper).readableDatabase, "PAYMENT_EVENT"
                    )
                    callback.c(count > 0)
                } catch (e: Exception) {
                    AnalyticsLogger.getInstance().let { logger ->
                        LogHelper.logException(e, StringBuilder("Handled Gracefully, message:: "), logger, "CFAnalyticsDatabase")
                    }
                }
            }
            // Inserts a payment event only when its id is non-empty and no row with that _id
            // exists yet. Because the lookup comes before the insert, posting the same event twice
            // on one thread adds only one row.
            20 -> (target as MultiRoleHandler).let { handler ->
                val paymentEvent = argument as PaymentEvent
                val id = paymentEvent.id
                if (!StringUtils.isEmpty(id)) {
                    try {
                        val db = (handler.primary as AnalyticsDatabaseHelper).writableDatabase
                        var exists = false
                        db.query("PAYMENT_EVENT", arrayOf("_id"), "_id = ?", arrayOf(id), null, null, null).let { cursor ->
                            exists = cursor.count > 0
                            // The cursor is closed before the insert, so only the write stays open
                            // on the database.
                            cursor.close()
                        }
                        if (!exists) {
                            ContentValues().let { values ->
                                values.put("_id", id)
                                values.put("environment", paymentEvent.environment)
                                values.put("sdk_version", paymentEvent.sdkVersion)
                                values.put("release_version", paymentEvent.releaseVersion)
                                values.put("source", paymentEvent.source)
                                values.put("request_id", paymentEvent.requestId)
                                values.put("contexts", paymentEvent.contexts)
                                values.put("timestamp", paymentEvent.timestamp)
                                // The row id or -1 that insert returns is not checked; a failed
                                // insert is silent here.
                                db.insert("PAYMENT_EVENT", null, values)
                            }
                        }
                    } catch (e: Exception) {
                        AnalyticsLogger.getInstance().let { logger ->
                            LogHelper.logException(e, StringBuilder("Handled Gracefully, message:: "), logger, "CFAnalyticsDatabase")
                        }
                    }
                }
            }
            // No lookup comes before this insert, so what happens to a repeated _id depends on the
            // USER_EVENT table's schema and on insert itself. An empty id skips the write
            // entirely.
            21 -> (target as MultiRoleHandler).let { handler ->
                val userEvent = argument as UserEvent
                val id = userEvent.id
                if (!StringUtils.isEmpty(id)) {
                    try {
                        val db = (handler.primary as AnalyticsDatabaseHelper).writableDatabase
                        ContentValues().let { values ->
                            values.put("_id", id)
                            values.put("name", userEvent.name)
                            values.put("network_type", userEvent.networkType)
                            values.put("free_ram", userEvent.freeRam)
                            values.put("extra_params", userEvent.extraParams)
                            values.put("timestamp", userEvent.timestamp)
                            db.insert("USER_EVENT", null, values)
                        }
                    } catch (e: Exception) {
                        AnalyticsLogger.getInstance().let { logger ->
                            LogHelper.logException(e, StringBuilder("Handled Gracefully, message:: "), logger, "CFAnalyticsDatabase")
                        }
                    }
                }
            }
            // Reads at most 20 payment events, oldest first by timestamp, and attaches each
            // event's user events and exceptions through two more queries keyed by its id. With 20
            // rows, that makes 40 further lookups.
            22 -> (target as MultiRoleHandler).let { handler ->
                val callback = argument as ImageSaveCallback
                try {
                    (handler.primary as AnalyticsDatabaseHelper).readableDatabase.query("PAYMENT_EVENT", null, null, null, null, null, "timestamp ASC", " 20").let { cursor ->
                        val paymentEvents = ArrayList<PaymentEvent>()
                        try {
                            while (cursor.moveToNext()) {
                                val id = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                                val environment = cursor.getString(cursor.getColumnIndexOrThrow("environment"))
                                val sdkVersion = cursor.getString(cursor.getColumnIndexOrThrow("sdk_version"))
                                val source = cursor.getString(cursor.getColumnIndexOrThrow("source"))
                                val requestId = cursor.getString(cursor.getColumnIndexOrThrow("request_id"))
                                val releaseVersion = cursor.getString(cursor.getColumnIndexOrThrow("release_version"))
                                val contexts = cursor.getString(cursor.getColumnIndexOrThrow("contexts"))
                                val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
                                // The last constructor slot is passed as null; the user events and
                                // exceptions are set on the object right after it is built.
                                PaymentEvent(
                                    id, environment, sdkVersion, source, requestId, releaseVersion, contexts, timestamp,
                                    null
                                ).let { paymentEvent ->
                                    paymentEvent.userEvents = handler.queryUserEvents(id)
                                    paymentEvent.userExceptions = handler.queryUserExceptions(id)
                                    paymentEvents.add(paymentEvent)
                                }
                            }
                        } catch (e: IllegalArgumentException) {
                            // A missing column makes getColumnIndexOrThrow throw an
                            // IllegalArgumentException, which stops the loop. The events read so
                            // far are still delivered after the cursor closes.
                            AnalyticsLogger.getInstance().let { logger ->
                                logger.warn("CFAnalyticsDatabase", "Handled Gracefully, message: " + e.message)
                            }
                        } finally {
                            cursor.close()
                        }
                        // An empty table delivers an empty list. If opening or querying the
                        // database fails, the outer catch logs the failure and onResult is never
                        // called.
                        callback.onResult(paymentEvents)
                    }
                } catch (e: Exception) {
                    AnalyticsLogger.getInstance().let { logger ->
                        LogHelper.logException(e, StringBuilder("Handled Gracefully, message:: "), logger, "CFAnalyticsDatabase")
                    }
                }
            }
            23 -> (target as ModuleDispatcher).let { dispatcher ->
                val module = WeakReference(argument as CashfreePgApiModule)
                val eventDispatcher = dispatcher.dispatcher as TypedDispatcher
                eventDispatcher.primary = module
                eventDispatcher.dispatchPendingEvents()
            }
            24 -> (target as ListenerRegistry).let { registry ->
                val stateUpdate = argument as StateUpdate
                // The lock is held for the whole loop, so other holders of that lock cannot change
                // the list while it is being walked. Every listener receives the same update with
                // the flag false.
                synchronized(registry.lock) {
                    for (listener in registry.listeners as ArrayList<Listener>) {
                        listener.onUpdate(stateUpdate, false)
                    }
                }
            }
            25 -> (target as PreviewController).let { controller ->
                val job = argument as CancelableJob
                // The job is cancelled, with interruption allowed, only while the capture state's
                // action is a CancelableAction; otherwise it keeps running.
                if (controller.captureState.action is CancelableAction) {
                    job.cancel(true)
                }
            }
            // The target may be null; it is handed, together with the context, to the module's
            // static a.
            26 -> (target as InCallManagerModule?).let { module -> InCallManagerModule.a(argument as ReactApplicationContext, module) }
            27 -> (target as ProximityHolder).let { holder ->
                val sensor = holder.sensor
                // update runs before isNear is read, and the value read is passed straight to the
                // module.
                sensor.controller.update()
                val isProximityNear = sensor.isNear
                val module = argument as InCallManagerModule
                module.onProximitySensorChangedState(isProximityNear)
            }
            28 -> (target as TaskRunnable).let { runnable ->
                val latch = argument as CountDownLatch
                try {
                    // countDown sits in finally, so a thread waiting on the latch is released even
                    // if run throws; the exception still propagates to the caller.
                    runnable.run()
                } finally {
                    latch.countDown()
                }
            }
            else -> (target as TokenOwner).let { owner ->
                val token = argument as Token
                (owner.holder as LiveDataHolder).updateState(token, 3)
            }
        }
    }
}
