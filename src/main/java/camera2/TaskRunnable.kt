/*
 * Runs one of many unrelated small jobs, chosen by the integer tag, casting the untyped target and
 * argument to the types that case expects; a target or argument of the wrong type makes the `as`
 * cast throw ClassCastException. The jobs include handing a surface to a video encoder session
 * according to its state, steps of a UPI payment and checkout flow, resolving a callable's pending
 * result to a listener, and camera callback, listener and use-case bookkeeping. Case 9 builds a
 * React context and then queues case 10 on that context's native-modules thread to set it up, so
 * those two run in sequence. The secondary constructor fixes tag 19 for releasing a surface
 * together with its texture.
 */
package camera2

import adapters.FutureAdapter
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.ArrayMap
import android.view.Surface
import app.core.support.MultiRoleHandler
import calls.ValueSource
import camera.SurfaceRequestHandler
import cameracore.CameraCallback
import cameracore.PendingClose
import cameracore.StateObserver
import cameracore.StateUpdate
import cameracore.SurfaceBinding
import cameracore.UseCaseEntry
import camerainterop.CameraSession
import camerainterop.CaptureResultListener
import camerainterop.CaptureSession
import camerainterop.ControlSession
import camerainterop.ControlUpdate
import camerainterop.ResultDispatcher
import camerainterop.SessionRecord
import camerainterop.StateIndex
import checkout.CheckoutListener
import checkout.LoaderTask
import checks.Disposer
import com.cashfree.pg.core.api.CFCorePaymentGatewayService
import com.cashfree.pg.core.api.exception.CFException
import com.cashfree.pg.core.api.upi.CFUPIPayment
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.utils.ThreadUtil
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import completion.ValueCompleter
import events.EventRecord
import java.util.concurrent.Executor
import futures.FutureUtils
import installer.InstallRunnable
import intents.IntentHandler
import io.invertase.notifee.c_2
import io.invertase.notifee.d_2
import java.util.Objects
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import logging.Logger
import modules.ModuleDispatcher
import pending.ForwardingCallback
import pending.PendingResult
import pending.ResultListener
import preview.SurfaceState
import reactcore.ContextLoader
import resolvers.ControlResolver
import runnables.IndexedRunnable
import startup.SetupRunnable
import surface.LogHelper
import surface.PendingSurface
import tasks.ResultCallback
import threading.AsyncHandlers
import uitasks.MessageRunnable
import video.EncoderSurfaceSession
import video.SessionCallback
import workers.RunningTask

/**
 * Runs one of several small tasks, chosen by [tag], on [target] with [argument].
 */
class TaskRunnable(
    val tag: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

  /**
   * Builds the case 19 job: the texture becomes the target and the surface the argument, so
   * running it releases both.
   */
  constructor(surface: Surface, surfaceTexture: SurfaceTexture) : this(19, surfaceTexture, surface)

  override fun run() {
    when (tag) {
      0 -> {
        val binding = target as SurfaceBinding; val surface = argument as Surface
        // StateIndex.of turns the session state into the small integers switched on below; the
        // completer is finished with either null or the session's result.
        val session = binding.value as EncoderSurfaceSession; val state = StateIndex.of(session.state); val completer = binding.callback as ValueCompleter
        when (state) {
          // Here the surface is only forwarded, as IndexedRunnable 29, when a listener is set and
          // its executor is non-null; the completer is not finished in this branch.
          3 -> {
            if (session.listener != null) {
              val listenerExecutor = session.listenerExecutor as Executor?
              listenerExecutor?.execute(IndexedRunnable(29, session, surface))
            }
            Logger.warn("VideoEncoderSession", "Surface is updated in READY state: " + surface)
          }
          // These states decline the surface and finish the completer with null.
          4, 2 -> {
            Logger.debug("VideoEncoderSession", "Not provide surface in " + LogHelper.stateName(session.state))
            completer.complete(null)
          }
          1 -> {
            // If the pending request was already serviced, the offer is declined and the session
            // closed; otherwise the surface is stored, provided to the request with
            // SessionCallback 2 on the session executor, and the session result returned.
            val request = binding.attachment as PendingSurface
            if (request.isServiced()) {
              Logger.debug("VideoEncoderSession", "Not provide surface, " + Objects.toString(request, "EMPTY") + " is already serviced.")
              completer.complete(null); session.close()
            } else {
              session.surface = surface
              Logger.debug("VideoEncoderSession", "provide surface: " + surface)
              request.provide(surface, session.executor as Executor?, SessionCallback(2, session))
              // State 4 is ready: a later surface offer goes to the listener.
              session.state = 4
              completer.complete(session.result as SurfaceResult?)
            }
          }
          // State 0 also declines with null; any other index throws IllegalStateException.
          0 -> { Logger.debug("VideoEncoderSession", "Not provide surface in ".plus(LogHelper.stateName(session.state))); completer.complete(null) }
          else -> throw IllegalStateException("State " + LogHelper.stateName(session.state) + " is not handled")
        }
      }
      1 -> {
        val payment = argument as CFUPIPayment
        val activity = target as CFDropSeamlessActivity
        try {
          // LoaderTask mode 0 is posted before the payment starts; a CFException is only printed,
          // and no LoaderTask 1 is posted in that path.
          activity.runOnUiThread(LoaderTask(activity, 0))
          CFCorePaymentGatewayService.getInstance().doPayment(activity, payment)
        } catch (cfException: CFException) {
          cfException.printStackTrace()
        }
      }
      2 -> {
        val listener = target as CheckoutListener; val response = argument as CFErrorResponse
        val activity = listener.activity
        activity.runOnUiThread(LoaderTask(activity, 1))
        // g is called on the current thread, not through runOnUiThread, right after LoaderTask 1
        // is posted.
        activity.g(response)
      }
      3 -> {
        val listener = target as CheckoutListener; val message = argument as String?
        val activity = listener.activity
        activity.runOnUiThread(LoaderTask(activity, 1))
        activity.finish()
        // The flag w lets the message be posted at most once for this activity, and it is set even
        // when the message is null.
        if (!activity.w) {
          activity.w = true
          if (message != null) {
            ThreadUtil.runOnUIThread(MessageRunnable(message, 2))
          }
        }
      }
      4 -> { (target as SurfaceRequestHandler).onSurfaceRequested(argument as PendingSurface) }
      5 -> {
        val state = target as SurfaceState
        val request = state.pendingRequest
        // The pending request and value are cleared only when the argument is that same instance;
        // the binding is released and dropped either way.
        if (request != null && request === argument) { state.pendingRequest = null; state.pendingValue = null }
        val binding = state.binding
        if (binding != null) { binding.release(); state.binding = null }
      }
      6 -> {
        val callable = target as Callable<*>; val listener = argument as ResultListener
        val forwarder = ForwardingCallback(listener, 0)
        try {
          val result = callable.call() as PendingResult
          // Done is checked and the callback queued under one lock, so the result cannot complete
          // between the check and the add; the inner synchronized reuses the held monitor, which
          // is reentrant.
          synchronized(result.lock) {
            val done = synchronized(result.lock) { result.done }
            if (done) {
              forwarder.accept(result)
            } else {
              result.callbacks.add(forwarder)
            }
          }
        } catch (e: CancellationException) {
          // CancellationException is itself an Exception, so it must be caught first or
          // cancellations would reach onFailure.
          listener.onCancelled()
        } catch (e: Exception) {
          listener.onFailure(e)
        }
      }
      7 -> {
        val task = argument as Runnable
        val tracker = target as RunningTask
        try {
          task.run()
        } finally {
          // complete() runs in finally, so the tracker is finished even when the task throws, and
          // the exception still propagates.
          tracker.complete()
        }
      }
      8 -> {
        val dispatcher = target as d_2; val context = argument as ReactContext
        // Each entry is handed to d with the context while the lock on a is held, so code that
        // also locks a cannot change the list during the loop.
        synchronized(dispatcher.a) {
          for (entry in dispatcher.a as ArrayList<c_2>) {
            dispatcher.d(context, entry)
          }
        }
      }
      9 -> {
        val loader = target as ContextLoader; val bundle = argument as MultiRoleHandler
        ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END)
        // Waits until the loader is no longer busy.
        synchronized(loader.busy as Any) {
          while (loader.busy) {
            // An interrupt is swallowed and the loop re-checks busy, so it does not end the wait.
            try { (loader.busy as java.lang.Object).wait() } catch (e: InterruptedException) { }
          }
        }
        // creating is set before the context is built; on failure it is reset and pendingInit
        // cleared before the handler sees the exception, and no setup is queued.
        loader.creating = true
        val context: ReactContext = try {
          Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
          ReactMarker.logMarker(ReactMarkerConstants.VM_INIT)
          // The executor factory and bundle loader come from the primary and secondary slots of
          // the MultiRoleHandler.
          loader.createContext((bundle.primary as JavaScriptExecutorFactory).create(),
              bundle.secondary as JSBundleLoader)
        } catch (e: Exception) {
          loader.creating = false
          loader.pendingInit = null
          loader.exceptionHandler.handleException(e)
          return
        }
        try {
          loader.pendingInit = null
          ReactMarker.logMarker(ReactMarkerConstants.PRE_SETUP_REACT_CONTEXT_START)
          val setupTask = SetupRunnable(6, loader)
          // Setup runs as case 10 on the native-modules queue thread while SetupRunnable 6 goes to
          // the UI thread; nothing here orders the two.
          context.runOnNativeModulesQueueThread(TaskRunnable(10, loader, context))
          UiThreadUtil.runOnUiThread(setupTask)
        } catch (e: Exception) {
          loader.exceptionHandler.handleException(e)
        }
      }
      10 -> {
        val loader = target as ContextLoader; val reactContext = argument as BridgeReactContext
        try {
          // An exception from setupContext goes to the loader's handler instead of escaping on the
          // queue thread.
          loader.setupContext(reactContext)
        } catch (e: Exception) {
          loader.exceptionHandler.handleException(e)
        }
      }
      11 -> {
        // From API 28 (P) the handler comes from AsyncHandlers.create; on older versions a plain
        // Handler on the main looper is used.
        val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          AsyncHandlers.create(Looper.getMainLooper())
        } else {
          Handler(Looper.getMainLooper())
        }
        // Math.max(1000, 1) is 1000, so delay is 0 to 999 and InstallRunnable runs 5000 to 5999 ms
        // later.
        val delay = Random().nextInt(Math.max(1000, 1))
        handler.postDelayed(InstallRunnable(argument as Context, 1), (delay + 5000).toLong())
      }
      12 -> { (target as ModuleDispatcher).dispatch(argument as EventRecord) }
      13 -> { MessageQueueThreadImpl.b(target as SimpleSettableFuture<Any?>, argument as Callable<Any?>) }
      14 -> { (target as IntentHandler).handle(argument as Intent) }
      15 -> {
        val callback = argument as ResultCallback
        val source = target as ValueSource
        val value = try {
          // Only an exception from source.get() ends up in onError.
          source.get()
        } catch (e: Exception) {
          callback.onError(e); return
        }
        callback.onSuccess(value)
      }
      16 -> {
        val control = target as ControlSession
        // The request id is read when this job runs and bound into ControlResolver; the outcome of
        // its future is propagated into the completer passed as argument.
        val requestId = control.currentRequestId()
        FutureUtils.propagate(FutureAdapter.from(ControlResolver(control, requestId)), argument as ValueCompleter)
      }
      17 -> {
        val registry = (target as ControlSession).callbackRegistry
        val callbacks = registry.callbackSet as HashSet<Any?>
        val callback = argument as CameraCallback
        // The callback is removed from both the set and the executor map, so the registry keeps
        // neither entry.
        callbacks.remove(callback); (registry.callbackExecutors as ArrayMap<Any?, Any?>).remove(callback)
      }
      18 -> {
        val dispatcher = target as ResultDispatcher
        // Listeners whose onResult returns true are gathered and removed after the loop, since
        // removing from the HashSet while iterating would throw ConcurrentModificationException.
        val matches = HashSet<CaptureResultListener>()
        val listeners = dispatcher.listeners as HashSet<CaptureResultListener>
        for (listener in listeners) {
          if (listener.onResult(argument as TotalCaptureResult)) {
            matches.add(listener)
          }
        }
        if (!matches.isEmpty()) { listeners.removeAll(matches) }
      }
      19 -> {
        val surface = argument as Surface; val texture = target as SurfaceTexture
        surface.release(); texture.release()
      }
      20 -> {
        val session = target as CameraSession; val id = argument as String
        session.log("Use case $id INACTIVE", null)
        val entries = session.useCases.byId as LinkedHashMap<Any?, Any?>
        // The entry is marked inactive and removed only when it is also not attached; refreshState
        // runs in every case, even for an unknown id.
        if (entries.containsKey(id)) {
          val entry = entries.get(id) as UseCaseEntry
          entry.active = false
          if (!entry.attached) { entries.remove(id) }
        }
        session.refreshState()
      }
      21 -> { (target as StateObserver).onUpdate(argument as StateUpdate) }
      22 -> { (target as ControlSession).update(argument as ControlUpdate) }
      23 -> { (target as CaptureSession).release(argument as ValueCompleter) }
      else -> {
        // Covers tag 24 and any other tag: the record's resource is disposed, then the close is
        // finished when a PendingClose is given.
        Disposer.dispose((target as SessionRecord).resource)
        (argument as PendingClose?)?.finish()
      }
    }
  }
}
