package app.tasks

import android.app.Activity
import android.app.Dialog
import android.graphics.ImageFormat
import android.media.ImageReader
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.FrameLayout
import androidx.activity.m_2
import androidx.activity.o_2
import androidx.fragment.app.x_2
import androidx.lifecycle.J_2
import androidx.lifecycle.Lifecycle
import app.core.support.MultiRoleHandler
import app.dialog.DialogHost
import app.dispatch2.ActionQueue
import app.dispatch3.TypedDispatcher
import audio.AudioSource
import camera.CameraBinding
import camera.CameraController
import com.cashfree.pg.core.hidden.payment.handler.GooglePlayIntegrityHandler
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.ViewManager
import com.google.android.material.carousel.CarouselLayoutManager
import com.mrousavy.camera.frameprocessors.VisionCameraScheduler
import com.rnmaps.maps.s_2
import maps.ViewSource
import network.NetworkMonitor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pipeline.GlueHolder
import preview.PreviewHolder
import react.host.SurfaceHolder
import render.Renderer
import resources.ReleasableHolder
import video.RecorderHolder
import video.RecorderSetup
import video.VideoRecorder
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val seen = ArrayList<Any?>()
    private val note = Runnable { seen.add("ran") }
    private val direct = Executor { it.run() }

    private fun run(taskId: Int, target: Any) = TaskRunnable(taskId, target).run()

    @Test
    fun dialogAndCameraUnbind() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = DialogHost(activity).apply { dialog = Dialog(activity).apply { show() } }
        run(0, DialogFragment(host))
        assertFalse(host.dialog.isShowing)
        val controller = CameraController().apply { mode = 2 }
        val binding = CameraBinding("owner").apply { useCases.add("preview") }
        controller.registry.bindingMap[binding] = null
        run(1, controller)
        assertTrue(controller.mode == 0 && binding.useCases.isEmpty() && controller.registry.bindingMap.isEmpty())
    }

    @Test
    fun recorderAndAudio() {
        val recorder = VideoRecorder(direct)
        val setup = RecorderSetup(recorder, "request", "config").apply { retryCount = 2 }
        run(2, TypedDispatcher(0, false).apply { primary = setup })
        assertNull(recorder.lastSetup)
        recorder.markReady()
        assertEquals("request" to "config", recorder.lastSetup)
        recorder.lastSetup = null
        setup.closed = true
        run(2, TypedDispatcher(0, false).apply { primary = setup })
        run(3, recorder)
        assertTrue(recorder.lastSetup == null && recorder.refreshes == 1)
        val started = AudioSource(2).apply { capturing = true }
        run(5, started)
        run(5, AudioSource(3))
        assertTrue(started.state == 1 && !started.capturing)
        val configured = AudioSource(1)
        run(7, RecorderHolder(configured))
        assertTrue(configured.restartPending && !configured.capturing)
        run(7, RecorderHolder(configured.apply { state = 2 }))
        assertTrue(!configured.restartPending && configured.capturing)
    }

    @Test
    fun completionsAndFrames() {
        run(4, GlueHolder(futures.ResultHandler { seen.add("done $it") }))
        run(6, MultiRoleHandler(0, null, null))
        TaskRunnable(MultiRoleHandler(0, null, null), true).run()
        assertThrows(ClassCastException::class.java) { run(6, "other") }
        val preview = PreviewHolder(Renderer(direct))
        run(8, preview)
        assertEquals(1, preview.framesDrawn)
        val reader = ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 1)
        run(13, reader)
        assertThrows(IllegalStateException::class.java) { reader.acquireLatestImage() }
        val releasable = ReleasableHolder { seen.add("closed") }
        run(22, releasable)
        run(22, releasable)
        assertEquals(listOf("done null", "closed"), seen)
    }

    @Test
    fun networkCapabilities() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(manager).setNetworkCapabilities(network, caps)
        val monitor = NetworkMonitor(manager, network)
        run(9, monitor)
        assertTrue(monitor.connected && monitor.capabilities == caps)
    }

    @Test
    fun androidxSteps() {
        val activity = object : x_2() { override fun invalidateOptionsMenu() { seen.add("menu") } }
        run(10, activity)
        val component = m_2().apply { v = note }
        run(11, component)
        run(11, component)
        val reporter = o_2()
        run(12, reporter)
        val process = J_2()
        run(14, process)
        process.v = 1
        process.w = false
        run(14, process)
        assertTrue(component.v == null && reporter.reportedFullyDrawn && process.x)
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), process.z.handled)
        assertEquals(listOf("menu", "ran"), seen)
    }

    @Test
    fun libraryStepsRunTheirWork() {
        run(15, GooglePlayIntegrityHandler { seen.add("token $it") })
        run(16, SurfaceMountingManager(note))
        val managers = arrayListOf(object : ViewManager() { override fun invalidate() { seen.add("invalidated") } })
        run(17, managers)
        run(18, com.google.android.material.timepicker.e_2(note))
        run(19, VisionCameraScheduler(note))
        run(20, ViewSource(s_2(note)))
        run(21, camera2.CameraSession { seen.add("started") })
        run(25, CarouselLayoutManager(note))
        run(26, work.PendingWork { seen.add("work") })
        run(27, ActionQueue().apply { add(note) })
        run(28, app.modules.ModuleBridge { seen.add("refresh") })
        run(29, app.modules.ModuleHost { seen.add("reload") })
        assertEquals(listOf("token null", "ran", "invalidated", "ran", "ran", "ran", "started", "ran", "work", "ran", "refresh", "reload"), seen)
    }

    @Test
    fun reactInstanceAndSurface() {
        val instance = ReactInstance().apply { b.eagerInitModuleNames.addAll(listOf("A", "B")) }
        run(23, instance)
        assertEquals(setOf("A", "B"), instance.b.modules.keys)
        val view = FrameLayout(context).apply { id = 5; addView(FrameLayout(context)) }
        run(24, SurfaceHolder(view))
        assertTrue(view.childCount == 0 && view.id == -1)
        run(24, SurfaceHolder(null))
    }
}
