/*
 * Bundles many unrelated callbacks into one class. Each instance captures a kind code plus two
 * values, target and argument, and every interface method casts those values to the types its
 * action needs. The methods that serve several actions (execute, applyAsync, create,
 * attachCompleter, onEvent) branch on kind, while the rest assume one fixed pairing of target and
 * argument types. There is no state beyond the three constructor values, so a mismatched kind or
 * captured value shows up as a ClassCastException only when the method runs. The actions include
 * deleting and loading stored events in SQLite, camera capture and surface handoff, posting
 * notifications, and forwarding React host callbacks.
 */
package app.bridge

import core.CameraInitializer
import core.CaptureEvent
import core.InitRunnable
import core.LogUtil
import core.ReleaseCallback
import core.RepositoryHolder
import core.ResultListener
import core.SurfaceHandle
import core.TransformInfo

import platform.PlatformInfo

import app.dispatch2.CallbackHolder
import config.ConfigItem
import config.StreamRunnable
import config.VideoStreamHolder

import futures.AsyncTransform
import futures.FutureUtils
import futures.ImmediateResult

import concurrent.AsyncResult
import concurrent.DoneFuture
import concurrent.FutureTransform

import runtime.AppContext
import runtime.Executors

import adapters.DeferredHelper

import processing.FrameProcessor
import processing.ScreenProcessor
import processing.SnapshotRequest

import app.core.support.MultiRoleHandler
import handlers.ServiceEvent

import video.PendingTask

import upload.DbHolder

import persistence.DbFunction
import persistence.EventMetadata
import persistence.EventStore
import persistence.StoredEvent

import sync.GuardedBlock

import chain.ChainStep

import host.HostListener

import react.host.ReactInstanceCallback

import tasks.CompletionListener
import tasks.PendingTask as PendingResult
import tasks.TaskContinuation as ResultContinuation

import components.ComponentEntry
import components.InstanceFactory

import completer.FutureCompleter
import completer.ResultCallback

import capture.ClosableHolder
import components.ComponentContainer
import capture.ProducerHolder

import notify.NotificationBuilder
import notify.NotificationHelper

import cancel.Disposable

import imaging.CapturePipeline
import imaging.CaptureRequestHandler

import payloads.EventDispatch
import payloads.Payload

import compat.BundleCallback
import compat.ServiceStarter
import compat.WorkExecutors

import app.logs.Logs
import work.WorkContext
import work.WorkResults

import workers.WorkTask

import preview.TextureViewPreview

import versions.VersionEntry

import intents.IntentHandler
import requests.RequestTracker

import collection.KeyedMap

import analytics.AnalyticsReporter

import app.database.DatabaseHelper
import analyticsdb.AnalyticsEvent

import cflog.CfLogger

import common.HostTask

import events.EventContext

import transport.EventPriority

import gl.GlChecks
import gl.InputFormat

import metrics.DropReason

import android.animation.Animator
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Surface

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b0_2

import app.notifee.core.ForegroundService
import app.notifee.core.Logger
import app.notifee.core.event.NotificationEvent
import app.notifee.core.interfaces.MethodCallResult
import app.notifee.core.model.NotificationModel

import com.cashfree.pg.base.d_2
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactContext
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.Z_2
import com.facebook.react.uimanager.q_2
import com.google.firebase.FirebaseCommonRegistrar
import com.swmansion.reanimated.ReanimatedModule

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several captured actions; [kind] selects the action, [target] and [argument] are its captured values.
 */
class ActionDispatcher(
  val kind: Int,
  val target: Any?,
  val argument: Any?,
) : ResultCallback, CallbackHolder, Disposable, d_2, ResultListener, AsyncTransform, MethodCallResult<Bundle?>,
  FutureTransform, GuardedBlock, DbFunction, ChainStep, Z_2, HostListener, ReactInstanceCallback,
  ResultContinuation, CompletionListener, InstanceFactory
{
  // Kind 15 deletes the stored events whose ids are in argument. Any other kind records each entry
  // of the argument map as a dropped-event count under that entry's key. The method always returns
  // null.
  override fun execute(): Any?
  {
    when (kind)
    {
      15 ->
      {
        val store = (target as DbHolder).eventStore as EventStore
        val ids = argument as Iterable<*>
        // An empty id list issues no statement at all.
        if (ids.iterator().hasNext())
        {
          // The ids are joined into the SQL text by EventStore.inClause instead of being bound as
          // arguments, so the statement is compiled again on every call.
          val sql = "DELETE FROM events WHERE _id in " + EventStore.inClause(ids)
          store.getDatabase().compileStatement(sql).execute()
        }
      }
      else ->
      {
        val holder = target as DbHolder
        // Each value must be an Int count, which is widened to Long for recordDropped. For
        // example, entry "x" -> 3 records 3 drops under key "x".
        for ((key, value) in argument as HashMap<*, *>)
        {
          (holder.metricsCounter as EventStore).recordDropped((value as Int).toLong(),
                  DropReason.INVALID_PAYLOD, key as String)
        }
      }
    }
    return null
  }

  // Loads up to loadBatchSize events for the context in argument and fills the rest of the batch
  // from the other priorities of the same backend. It then attaches each event's rows from
  // event_metadata and returns the list, with the affected events replaced in place.
  override fun apply(db: Any?): Any?
  {
    val database = db as SQLiteDatabase
    val store = target as EventStore
    val config = store.config
    val batchSize = config.loadBatchSize
    val context = argument as EventContext
    val list = store.loadEvents(database, context, batchSize)
    // Fill the remaining batch with events of the other priorities.
    for (priority in EventPriority.values())
    {
      if (priority != context.priority)
      {
        // The remaining count is recomputed on each pass because the list grows. For example, a
        // batch size of 100 with 70 events already loaded leaves 30, so the next priority is asked
        // for at most 30, and the loop stops once the list reaches 100.
        val remaining = config.loadBatchSize - list.size
        if (remaining <= 0)
        {
          break
        }
        val builder = EventContext.builder()
        builder.setBackendName(context.backendName)
        if (priority == null)
        {
          throw NullPointerException("Null priority")
        }
        builder.priority = priority
        // The backend name and extras are copied over, so the new context differs from the
        // original only in priority.
        builder.extras = context.extras
        list.addAll(store.loadEvents(database, builder.build(), remaining))
      }
    }
    val map = HashMap<Long, MutableSet<EventMetadata>>()
    // Builds a literal IN list of the loaded ids, comma-separated with no comma after the last
    // one. For example, ids 4 and 9 give "event_id IN (4,9)".
    val selection = StringBuilder("event_id IN (")
    for (i in 0 until list.size)
    {
      selection.append((list[i] as StoredEvent).id)
      if (i < list.size - 1)
      {
        selection.append(',')
      }
    }
    selection.append(')')
    val cursor: Cursor = database.query("event_metadata", arrayOf("event_id", "name", "value"),
      selection.toString(), null, null, null, null)
    try
    {
      while (cursor.moveToNext())
      {
        val id = cursor.getLong(0)
        // Metadata rows are grouped by event id into a set, which is created the first time a row
        // for that id is seen.
        var set = map[id]
        if (set == null)
        {
          set = HashSet()
          map[id] = set
        }
        set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
      }
    }
    finally
    {
      // The cursor is closed in finally so it is released even if reading a row throws.
      cursor.close()
    }
    // A list iterator lets each event be replaced in place with set, which keeps the batch in its
    // original order.
    val iterator = list.listIterator()
    while (iterator.hasNext())
    {
      val event = iterator.next() as StoredEvent
      // Events that have no metadata rows are left as loaded.
      if (!map.containsKey(event.id))
      {
        continue
      }
      val eventBuilder = event.event.toBuilder()
      val id = event.id
      for (metadata in map[id]!!)
      {
        eventBuilder.addMetadata(metadata.name, metadata.value)
      }
      val record = eventBuilder.build()
      // The rebuilt entry keeps the same id and context, and only its record gains the metadata.
      iterator.set(StoredEvent(id, event.context, record))
    }
    return list
  }

  // Kind 8 starts a still capture, kind 11 submits background work and kind 12 posts a
  // notification. Any other kind closes a holder, notifies its release callback and then releases
  // it.
  override fun applyAsync(input: Any?): AsyncResult
  {
    // Only kind 12 uses index, to walk the extra notification flags.
    var index = 0
    return when (kind)
    {
      8 ->
      {
        val handler = target as CaptureRequestHandler
        val configs = argument as ArrayList<*>
        // Only the first config item's options are read, for both quality and rotation.
        val options = (configs[0] as ConfigItem).options
        val qualityOption = ConfigItem.QUALITY_OPTION
        // Quality defaults to 100 and keeps that value when retrieve throws
        // IllegalArgumentException, which the empty catch treats as the option being absent.
        var quality: Any? = 100
        try
        {
          quality = options.retrieve(qualityOption)
        }
        catch (e: IllegalArgumentException)
        {
        }
        val qualityValue = quality as Int?
        Objects.requireNonNull(qualityValue)
        val jpegQuality: Int = qualityValue!!
        val options1 = (configs[0] as ConfigItem).options
        val rotationOption = ConfigItem.ROTATION_OPTION
        // Rotation defaults to 0 on the same terms as quality.
        var rotation: Any? = 0
        try
        {
          rotation = options1.retrieve(rotationOption)
        }
        catch (e: IllegalArgumentException)
        {
        }
        val rotationValue = rotation as Int?
        Objects.requireNonNull(rotationValue)
        val rotationDegrees: Int = rotationValue!!
        val processor = (handler.pipelineRef.value as CapturePipeline).processor
        val future: AsyncResult
        // Without a processor in the pipeline, the caller gets an already-failed future instead of
        // a thrown exception.
        if (processor != null)
        {
          val node = processor.node as FrameProcessor
          future = FutureUtils.wrap(DeferredHelper.toFuture(SnapshotRequest(node, jpegQuality, rotationDegrees)))
        }
        else
        {
          future = ImmediateResult(1, Exception("Failed to take picture: pipeline is not ready."))
        }
        future
      }
      11 ->
      {
        val payload = input as Payload
        val completer = argument as FutureCompleter
        val context = target as WorkContext
        // The completer is handed to the task, and this branch's value is whatever submitting the
        // task to the background executor returns.
        val task = WorkTask(payload, context, completer, 1)
        WorkExecutors.background.submit(task)
      }
      12 ->
      {
        val builder = input as NotificationBuilder
        val bundle = Bundle()
        val model = target as NotificationModel
        // The model, and the trigger when present, are packed under fixed keys and merged into the
        // builder's extras rather than replacing them.
        bundle.putBundle("notifee.notification", model.toBundle())
        val trigger = argument as Bundle?
        if (trigger != null)
        {
          bundle.putBundle("notifee.trigger", trigger)
        }
        val extras = builder.extras
        if (extras == null)
        {
          // When the builder has no extras yet, a copy of the bundle is set instead.
          builder.extras = Bundle(bundle)
        }
        else
        {
          extras.putAll(bundle)
        }
        val notification = builder.build()
        // The notification id is the hash code of model.b(), so equal values always yield the same
        // id.
        val notificationId = model.b().hashCode()
        val android = model.a()
        if (android.loopSound)
        {
          notification.flags = (notification.flags or
                  Notification.FLAG_INSISTENT)
        }
        // Each configured flag is ORed into the notification flags. For example, existing flags
        // 0x10 with configured flags [0x2, 0x8] give 0x1A.
        if (android.flags != null && android.flags.size > 0)
        {
          val flags: IntArray = android.flags
          val length = flags.size
          while (index < length)
          {
            val flag = flags[index]
            notification.flags = flag or notification.flags
            index++
          }
        }
        if (android.lightUpScreen)
        {
          val powerManager = AppContext.context.getSystemService("power") as PowerManager
          // Wake locks are taken only while the device is not interactive, and let go after ten
          // seconds.
          if (!powerManager.isInteractive)
          {
            val wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE, "Notifee:lock")
            wakeLock.acquire(10000)
            val cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Notifee:cpuLock")
            cpuWakeLock.acquire(10000)
          }
        }
        // For foreground delivery, the built notification, its id and the model bundle travel to
        // ForegroundService in the intent. Otherwise the notification is posted directly under the
        // model's tag and id.
        if (android.asForegroundService)
        {
          val notificationBundle = model.toBundle()
          val intent = Intent(AppContext.context, ForegroundService::class.java)
          intent.action = "app.notifee.core.ForegroundService.START"
          intent.putExtra("hashCode", notificationId)
          intent.putExtra("notification", notification)
          intent.putExtra("notificationBundle", notificationBundle)
          // From API 26 (O) onward, starting a foreground service from the background requires
          // startForegroundService.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
          {
            ServiceStarter.startForegroundService(AppContext.context, intent)
          }
          else
          {
            AppContext.context.startService(intent)
          }
        }
        else
        {
          val notificationHelper = NotificationHelper(AppContext.context)
          notificationHelper.notify(android.tag, notificationId, notification)
        }
        // An event is posted on both paths after delivery has been started, and the branch returns
        // an already-completed empty future.
        EventDispatch.post(NotificationEvent(3, model))
        DoneFuture.EMPTY
      }
      else ->
      {
        // The steps run in a fixed order: close, then the release callback, then release.
        val holder = target as ClosableHolder
        holder.close()
        (argument as ReleaseCallback).onReleased()
        holder.release()
      }
    }
  }

  // Kind 26 builds a version entry named by target, whose value depends on the platform info type.
  // Any other kind runs the entry's factory inside a trace section named by target.
  override fun create(container: ComponentContainer): Any? = when (kind)
  {
    26 ->
    {
      val context = container.get(Context::class.java)
      // The value stays empty when application info is missing, when no listed feature matches, or
      // when no installer is recorded.
      var version = ""

      when ((argument as PlatformInfo).type)
      {
        12 ->
        {
          val applicationInfo = context.applicationInfo
          version = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
        }
        13 ->
        {
          val applicationInfo = context.applicationInfo
          version = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
        }
        14 ->
        {
          val sdk = Build.VERSION.SDK_INT
          // Features are checked in the order television, watch, automotive, embedded, so the
          // first match wins. Embedded is checked only on API 26 and later.
          if (context.packageManager
                  .hasSystemFeature(PackageManager.FEATURE_TELEVISION))
          {
            version = "tv"
          }
          else if (context.packageManager
                  .hasSystemFeature(PackageManager.FEATURE_WATCH))
          {
            version = "watch"
          }
          else if (context.packageManager
                  .hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE))
          {
            version = "auto"
          }
          else if (sdk >= Build.VERSION_CODES.O && context.packageManager
                  .hasSystemFeature(PackageManager.FEATURE_EMBEDDED))
          {
            version = "embedded"
          }
        }
        else ->
        {
          val installerPackageName = context.packageManager.getInstallerPackageName(
            context.packageName)

          if (installerPackageName != null)
          {
            version = FirebaseCommonRegistrar.a(installerPackageName)
          }
        }
      }
      VersionEntry(
              (target as String), version)
    }
    else ->
    {
      val name = target as String
      val entry = argument as ComponentEntry

      try
      {
        // endSection runs in finally, which keeps the trace section balanced even when the factory
        // throws.
        Trace.beginSection(name)
        entry.factory.create(container)
      }
      finally
      {
        Trace.endSection()
      }
    }
  }

  // Removes the key from the tracker's pending map while holding the tracker's lock, then returns
  // the same task unchanged.
  override fun then(task: PendingResult): Any?
  {
    val tracker = target as RequestTracker
    val key = argument as String
    synchronized(tracker)
    {
      (tracker.pending as KeyedMap).remove(key)
      return task
    }
  }

  // Each branch either passes completer on to the work it starts or stores it for later, and then
  // returns a label string that describes the operation.
  override fun attachCompleter(completer: FutureCompleter): Any? = when (kind)
  {
    1 ->
    {
      val initializer = target as CameraInitializer
      // The start time is read here, before anything is scheduled, and passed to the runnable
      // together with the completer.
      val elapsedRealtime = SystemClock.elapsedRealtime()
      val context = argument as ReactContext
      val executor = initializer.executor
      executor.execute(InitRunnable(initializer, context, executor, 1, completer, elapsedRealtime))
      "CameraX initInternal"
    }
    3 ->
    {
      // Storing the completer in the shared reference lets whoever holds that reference complete
      // it later.
      val request = target as SurfaceHandle
      @Suppress("UNCHECKED_CAST")
      (argument as AtomicReference<Any?>).set(completer)
      "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
    }
    14 ->
    {
      // The completer's hash code tags the session under the stream-update key and also appears in
      // hex in the returned label. For example, hash 255 gives "[0xff]".
      val hash: Int = completer.hashCode()
      val holder = argument as VideoStreamHolder
      holder.session.tags.values.put("androidx.camera.video.VideoCapture.streamUpdate", hash)
      // The same flag is shared by the pending task and the cancellation runnable, and that
      // runnable runs on a direct executor.
      val cancelled = AtomicBoolean(false)
      val task = PendingTask(cancelled, completer, holder)
      completer.addCancellationListener(StreamRunnable(cancelled, holder, task, 15), Executors.directExecutor())
      holder.session.addListener(task)
      String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
              completer.hashCode())
    }
    23 ->
    {
      val preview = target as TextureViewPreview
      Logs.debug("TextureViewImpl", "Surface set on Preview.")
      val request = preview.surfaceRequest
      // Because the executor is direct, the consumer runs on whichever thread delivers the surface
      // result.
      val executor = Executors.directExecutor()
      val consumer = ScreenProcessor(4, completer)
      val surface = argument as Surface
      request.provideSurface(surface, executor, consumer)
      "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]"
    }
    else ->
    {
      val holder = target as ProducerHolder
      val executor = Executors.mainThreadExecutor()
      val reference = argument as AtomicReference<*>
      // The flash start is posted to the main thread, and the label is returned without waiting
      // for it to run.
      executor.execute { holder.startFlash(reference, completer) }
      "OnScreenFlashStart"
    }
  }

  // On error, logs the failure and sets a failure work result on the completer in target, skipping
  // the callback. Otherwise it passes the bundle, which may be null, to the callback in argument.
  override fun onComplete(error: Exception?, result: Bundle?)
  {
    if (error != null)
    {
      Logger.e("BlockState", "Failed getting channel or channel group bundle, received error: ", error)
      val failure = WorkResults.failure()
      (target as FutureCompleter).set(failure)
      return
    }
    (argument as BundleCallback).onBundle(result)
  }

  // Ignores the finished task and hands the captured intent to the captured handler.
  override fun onComplete(task: PendingResult)
  {
    (target as IntentHandler).handle(argument as Intent)
  }

  // Forwards the captured source, not the incoming event, to the callback holder. Kind 2 expects a
  // capture event and any other kind a service event.
  override fun onEvent(event: Any?)
  {
    when (kind)
    {
      2 ->
      {
        val source = target as CaptureEvent
        (argument as CallbackHolder).onEvent(source)
      }
      else ->
      {
        val source = target as ServiceEvent
        (argument as CallbackHolder).onEvent(source)
      }
    }
  }

  // Only a true result deletes the event's id from all three event tables, and a false result
  // leaves them untouched.
  override fun onResult(serializable: Serializable?)
  {
    val event = argument as AnalyticsEvent
    val success = serializable as Boolean
    val reporter = target as AnalyticsReporter
    if (success)
    {
      val handler = (reporter.repository as RepositoryHolder).store as MultiRoleHandler
      try
      {
        val database = (handler.primary as DatabaseHelper).writableDatabase

        val args = arrayOf(event.id)
        database.delete(
                "PAYMENT_EVENT",
                "_id = ?",
                args)
        database.delete(
                "USER_EVENT",
                "_id = ?",
                args)
        database.delete(
                "USER_EXCEPTION",
                "_id = ?",
                args)
        database.close()
      }
      catch (e: Exception)
      {
        // Any exception while opening the database or deleting rows is logged here instead of
        // being rethrown.
        LogUtil.logHandled(e, StringBuilder("Handled Gracefully, message: "), CfLogger.getInstance(),
                "CFAnalyticsDatabase")
      }
    }
  }

  // Ends the animator in target, and logs the cancellation only when verbose fragment logging is
  // enabled.
  override fun onCancel()
  {
    val operation = argument as b0_2
    (target as Animator).end()
    if (FragmentManager.isLoggingEnabled(Log.VERBOSE))
    {
      Log.v("FragmentManager",
        "Animator from operation " + operation +
                " has been canceled.")
    }
  }

  // Picks YUV input only when the camera supports it and the info requests it. The renderer's
  // program is updated only when the format actually changes, so repeated updates with the same
  // format do no work.
  override fun onInfoUpdate(info: TransformInfo)
  {
    val processor = target as FrameProcessor
    var format = InputFormat.DEFAULT
    if ((argument as SurfaceHandle).camera.supportsYuv() && info.yuvRequested)
    {
      format = InputFormat.YUV
    }
    val renderer = processor.renderer
    // Both checks run before any renderer state is read or changed.
    GlChecks.checkState(renderer.initialized, true)
    GlChecks.checkThread(renderer.glThread)
    if (renderer.inputFormat != format)
    {
      renderer.inputFormat = format
      renderer.updateProgram(renderer.program)
    }
  }

  // Passes the captured host, the captured bundle loader and the new instance to ReactHostImpl.z.
  override fun onInstanceCreated(instance: ReactInstance) {
    ReactHostImpl
      .z(target as ReactHostImpl,
        argument as JSBundleLoader,
        instance)
  }

  // Passes the captured host, the captured task and flag to ReactHostImpl.q.
  fun applyFlag(flag: Boolean): Unit = ReactHostImpl.q(
      (target as ReactHostImpl),
      (argument as HostTask),
      flag)

  // Passes the captured module, the captured list and the given manager to ReanimatedModule.a.
  override fun g(manager: q_2?): Unit =
    ReanimatedModule.a(
      (target as ReanimatedModule),
          (argument as ArrayList<*>),
          (manager)
    )
}
