/*
 * Packs many unrelated one-shot actions into a single Runnable. taskId picks a branch of run(),
 * and target is the object that branch casts and acts on. The caller must pair each id with a
 * target of the matching type. A mismatched target fails with ClassCastException only when run()
 * executes, not at construction. Branches share no state: each reads and changes only its own
 * target, sometimes under that target's lock. Ids 0 through 28 have their own branches, and every
 * other value falls through to reloading a ModuleHost.
 */
package app.tasks

import app.dispatch2.ActionQueue
import app.dispatch2.IndexedTask
import app.dispatch3.TypedDispatcher
import app.core.support.MultiRoleHandler
import app.modules.ModuleBridge
import app.modules.ModuleHost
import audio.AudioSource
import camera.CameraBinding
import camera.CameraController
import futures.ResultHandler
import logging.Logger
import maps.ViewSource
import network.NetworkMonitor
import pipeline.GlueHolder
import preview.PreviewCallback
import preview.PreviewHolder
import render.Renderer
import resources.ReleasableHolder
import threading.ThreadChecker
import tracing.TraceSection
import video.RecorderHolder
import video.RecorderSetup
import video.VideoRecorder
import work.PendingWork
import android.media.ImageReader
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import androidx.activity.m_2
import androidx.activity.o_2
import androidx.fragment.app.x_2
import androidx.lifecycle.J_2
import androidx.lifecycle.Lifecycle
import com.cashfree.pg.core.hidden.payment.handler.GooglePlayIntegrityHandler
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.ViewManager
import com.google.android.material.carousel.CarouselLayoutManager
import com.mrousavy.camera.frameprocessors.VisionCameraScheduler
import com.rnmaps.maps.s_2
import camera2.CameraSession
import react.host.SurfaceHolder
import util.OutputPrefixUtil

/** Runs one of several small tasks, chosen by [taskId], on [target]. */
class TaskRunnable(val taskId: Int, val target: Any) : Runnable {

    /**
     * The secondary constructor fixes taskId at 6, so run() takes the MultiRoleHandler branch for
     * this handler.
     */
    constructor(handler: MultiRoleHandler, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(6, handler)

    override fun run() {
        // Each branch casts target to the type it expects. Negative ids and ids above 28 reach the
        // else branch.
        when (taskId) {
            0 -> {
                val fragment = target as DialogFragment
                fragment.host.dialog.dismiss()
            }
            1 -> {
                val controller = target as CameraController
                // The finally block pairs endSection with this beginSection even when check,
                // updateMode or unbindAll throws. When one of them throws, the owner-removal loop
                // below is skipped.
                Trace.beginSection(TraceSection.sectionName("CX:unbindAll"))
                try {
                    ThreadChecker.check()
                    CameraController.updateMode(controller, 0)
                    controller.registry.unbindAll()
                } finally {
                    Trace.endSection()
                }
                val registry = controller.registry
                synchronized(registry.lock) {
                    // The loop walks a snapshot of the keys taken under registry.lock, so it does
                    // not iterate the live key set while removeOwner runs.
                    val bindings = HashSet(registry.bindingMap.keys)
                    for (binding in bindings) {
                        registry.removeOwner((binding as CameraBinding).owner)
                    }
                }
            }
            2 -> {
                val dispatcher = target as TypedDispatcher
                val recorderSetup = dispatcher.primary as RecorderSetup
                // A closed setup skips the retry entirely. Otherwise the retry count is logged and
                // the follow-up is scheduled.
                if (!recorderSetup.closed) {
                    Logger.debug("Recorder", "Retry setupVideo #" + recorderSetup.retryCount)
                    val recorder = recorderSetup.recorder
                    val readyFuture = recorder.readyFuture()
                    // The IndexedTask built from the setup's request and config runs on the
                    // recorder's executor once readyFuture completes, not on this thread.
                    readyFuture.addListener(IndexedTask(recorderSetup, recorderSetup.request, recorderSetup.config, 14), recorder.executor)
                }
            }
            3 -> {
                val recorder = target as VideoRecorder
                recorder.refresh()
            }
            4 -> {
                val glueHolder = target as GlueHolder
                val resultHandler = glueHolder.completer as ResultHandler
                // The completer is resolved with null as its result.
                resultHandler.complete(null)
            }
            5 -> {
                val audioSource = target as AudioSource
                // Only rank 1 changes state, calling updateState(1) and then stopCapture. Rank 2
                // only logs the warning, and any other rank does nothing.
                val stateRank = OutputPrefixUtil.rankOf(audioSource.state)
                if (stateRank != 1) {
                    if (stateRank == 2) {
                        Logger.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.")
                    }
                } else {
                    audioSource.updateState(1)
                    audioSource.stopCapture()
                }
            }
            6 -> {
                (target as MultiRoleHandler).javaClass
            }
            7 -> {
                val holder = target as RecorderHolder
                val audioSource = holder.audioSource
                // The pending flag is set on every run. restart() is called right away only when
                // state equals 2.
                audioSource.restartPending = true
                if (audioSource.state == 2) {
                    audioSource.restart()
                }
            }
            8 -> {
                val holder = target as PreviewHolder
                holder.javaClass
                // The holder is wrapped in a PreviewCallback of kind 1 and queued on the holder's
                // renderer, which runs it rather than this thread.
                val callback = PreviewCallback(1, holder)
                val renderer = holder.renderer as Renderer
                renderer.enqueue(callback)
            }
            9 -> {
                val monitor = target as NetworkMonitor
                monitor.javaClass
                try {
                    // Capabilities are fetched for monitor.network and stored before update(), so
                    // update() sees the new value. If getNetworkCapabilities throws
                    // SecurityException, neither the assignment nor update() runs.
                    val caps = monitor.connectivityManager.getNetworkCapabilities(monitor.network)
                    monitor.capabilities = caps
                    monitor.update()
                } catch (e: SecurityException) {
                    // Capabilities stay as they were when access is denied.
                }
            }
            10 -> {
                val fragment = target as x_2
                fragment.invalidateMenu()
            }
            11 -> {
                val activity = target as m_2
                // Whatever v holds runs once and is then cleared. Running this branch again with v
                // null does nothing.
                val task = activity.v
                if (task != null) {
                    task.run()
                    activity.v = null
                }
            }
            12 -> {
                o_2.a(target as o_2)
            }
            13 -> {
                val reader = target as ImageReader
                reader.close()
            }
            14 -> {
                val observer = target as J_2
                val resumedCount = observer.v
                val registry = observer.z
                // Example: with v and c both 0, one run dispatches ON_PAUSE, sets w, then
                // dispatches ON_STOP and sets x, in that order. With v nonzero, ON_STOP can follow
                // only if w was already set.
                if (resumedCount == 0) {
                    observer.w = true
                    registry.e(Lifecycle.Event.ON_PAUSE)
                }
                if (observer.c == 0 && observer.w) {
                    registry.e(Lifecycle.Event.ON_STOP)
                    observer.x = true
                }
            }
            15 -> {
                val handler = target as GooglePlayIntegrityHandler
                GooglePlayIntegrityHandler.c(handler)
            }
            16 -> {
                val manager = target as SurfaceMountingManager
                SurfaceMountingManager.a(manager)
            }
            17 -> {
                // The cast is unchecked, so a list holding other element types fails only inside
                // the loop. An empty list does nothing.
                val managers = target as ArrayList<ViewManager>
                for (manager in managers) {
                    manager.invalidate()
                }
            }
            18 -> {
                val picker = target as com.google.android.material.timepicker.e_2
                picker.m()
            }
            19 -> {
                val scheduler = target as VisionCameraScheduler
                VisionCameraScheduler.a(scheduler)
            }
            20 -> {
                val source = target as ViewSource
                val mapFragment = source.view as s_2
                mapFragment.k()
            }
            21 -> {
                val session = target as CameraSession
                session.start()
            }
            22 -> {
                val holder = target as ReleasableHolder
                // Holding the holder's monitor keeps the released check and release() from
                // interleaving with other code that locks the same holder.
                synchronized(holder) {
                    if (!holder.released) {
                        holder.release()
                    }
                }
            }
            23 -> {
                ReactInstance.h
                TraceSection.begin("initializeEagerTurboModules")
                val runtime = target as ReactInstance
                // Each eagerly listed module is fetched by name, and the returned value is
                // discarded. The trace section opened just above is closed after the loop.
                for (moduleName in runtime.b.eagerInitModuleNames) {
                    runtime.b.getModule(moduleName)
                }
                Trace.endSection()
            }
            24 -> {
                val holder = target as SurfaceHolder
                // When the reference yields null, nothing happens. Otherwise all children are
                // removed and the view's id is reset to View.NO_ID.
                val view = holder.viewRef.get() as ViewGroup?
                if (view != null) {
                    view.removeAllViews()
                    view.setId(View.NO_ID)
                }
            }
            25 -> {
                val manager = target as CarouselLayoutManager
                manager.l0()
            }
            26 -> {
                val work = target as PendingWork
                work.execute()
            }
            27 -> {
                val queue = target as ActionQueue
                queue.flush()
            }
            28 -> {
                val module = target as ModuleBridge
                module.refresh()
            }
            else -> {
                // This branch handles every id not matched above, so any unlisted id needs a
                // ModuleHost target.
                val host = target as ModuleHost
                host.reload()
            }
        }
    }
}
