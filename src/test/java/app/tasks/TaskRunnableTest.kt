/*
 * Tests TaskRunnable, which picks one step by its task id and runs it against the target object.
 * Each test runs several ids on fakes or Robolectric objects and checks their side effects. Most
 * results gather in seen, often compared in one list at the end, so the order of the runs matters.
 */
package app.tasks

import android.app.*
import android.graphics.ImageFormat
import android.media.ImageReader
import android.net.*
import android.widget.FrameLayout
import androidx.activity.*
import androidx.lifecycle.*
import app.core.support.MultiRoleHandler
import app.dispatch3.TypedDispatcher
import audio.AudioSource
import camera.*
import com.facebook.react.runtime.ReactInstance
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import video.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()
    // Collects side effects from callbacks, in run order.
    private val seen = ArrayList<Any?>()
    private val note = Runnable { seen.add("ran") }

    // Builds a fresh TaskRunnable for each call and runs it on the test thread.
    private fun run(taskId: Int, target: Any) = TaskRunnable(taskId, target).run()

    @Test
    fun dialogCameraAndRecorder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = app.dialog.DialogHost(activity).apply { dialog = Dialog(activity).apply { show() } }
        // Id 0 dismisses the host's dialog; id 1 puts the controller back to mode 0 and clears the
        // binding's use cases and the registry's bindings.
        run(0, DialogFragment(host))
        val controller = CameraController().apply { mode = 2 }
        val binding = CameraBinding("owner").apply { useCases.add("preview") }
        controller.registry.bindingMap[binding] = null
        run(1, controller)
        assertTrue(!host.dialog.isShowing && controller.mode == 0 && binding.useCases.isEmpty() && controller.registry.bindingMap.isEmpty())
        val recorder = VideoRecorder { it.run() }
        val setup = RecorderSetup(recorder, "request", "config")
        // Id 2 applies the setup to the recorder once it is marked ready, which makes request and
        // config its last setup.
        run(2, TypedDispatcher(0, false).apply { primary = setup })
        recorder.markReady()
        seen.add(recorder.lastSetup)
        setup.closed = true
        // A closed setup is run again under id 2, and id 3 then refreshes the recorder; after
        // both, the recorder shows one refresh.
        run(2, TypedDispatcher(0, false).apply { primary = setup })
        run(3, recorder)
        assertEquals(listOf("request" to "config", 1), seen + recorder.refreshes)
    }

    @Test
    fun audioSource() {
        val started = AudioSource(2).apply { capturing = true }
        // Id 5 on a capturing source in state 2 leaves it in state 1 and no longer capturing; a
        // source in state 3 is run too and must not throw.
        run(5, started)
        run(5, AudioSource(3))
        val configured = AudioSource(1)
        // Id 7 on a source in its first state marks a restart as pending and does not start
        // capturing.
        run(7, RecorderHolder(configured))
        seen.add(configured.restartPending to configured.capturing)
        // In state 2 the same id clears the pending restart and starts capturing.
        run(7, RecorderHolder(configured.apply { state = 2 }))
        assertEquals(listOf(true to false, 1, false, false, true), seen + listOf(started.state, started.capturing, configured.restartPending, configured.capturing))
    }

    @Test
    fun completionsFramesAndNetwork() {
        // Id 4 completes the result handler with null.
        run(4, pipeline.GlueHolder(futures.ResultHandler { seen.add("done $it") }))
        run(6, MultiRoleHandler(0, null, null))
        TaskRunnable(MultiRoleHandler(0, null, null), true).run()
        // Id 6 casts its target, so a String fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { run(6, "other") }
        val preview = preview.PreviewHolder(render.Renderer { it.run() })
        run(8, preview)
        val reader = ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 1)
        // Id 13 closes the image reader, so acquiring an image afterwards throws
        // IllegalStateException.
        run(13, reader)
        assertThrows(IllegalStateException::class.java) { reader.acquireLatestImage() }
        val releasable = resources.ReleasableHolder { seen.add("closed") }
        run(22, releasable)
        // The second id 22 run does not close again; only one "closed" appears.
        run(22, releasable)
        val manager = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
        val monitor = network.NetworkMonitor(manager, manager.activeNetwork)
        // Id 9 reads the active network's capabilities, and the INTERNET capability makes the
        // monitor report connected.
        run(9, monitor)
        assertEquals(listOf("done null", "closed", 1, true), seen + preview.framesDrawn + monitor.connected)
    }

    @Test
    fun androidxSteps() {
        // Id 10 calls invalidateOptionsMenu on its target.
        run(10, object : androidx.fragment.app.x_2() { override fun invalidateOptionsMenu() { seen.add("menu") } })
        val component = m_2().apply { v = note }
        run(11, component)
        // Running id 11 twice adds "ran" only once.
        run(11, component)
        val reporter = o_2()
        run(12, reporter)
        val process = J_2()
        run(14, process)
        process.v = 1
        // The two id 14 runs, the second after changing two fields, deliver pause then stop in
        // that order.
        run(14, process.apply { w = false })
        assertEquals(listOf("menu", "ran", null, true, true, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP),
            seen + listOf(component.v, reporter.reportedFullyDrawn, process.x) + process.z.handled)
    }

    @Test
    fun libraryStepsRunTheirWork() {
        // Each id from 15 to 29 here runs the work or callback its target holds; the token
        // callback receives null.
        run(15, com.cashfree.pg.core.hidden.payment.handler.GooglePlayIntegrityHandler { seen.add("token $it") })
        run(16, com.facebook.react.fabric.mounting.SurfaceMountingManager(note))
        run(17, arrayListOf(object : com.facebook.react.uimanager.ViewManager() { override fun invalidate() { seen.add("invalidated") } }))
        run(18, com.google.android.material.timepicker.e_2(note))
        run(19, com.mrousavy.camera.frameprocessors.VisionCameraScheduler(note))
        run(20, maps.ViewSource(com.rnmaps.maps.s_2(note)))
        run(21, camera2.CameraSession { seen.add("started") })
        run(25, com.google.android.material.carousel.CarouselLayoutManager(note))
        run(26, work.PendingWork { seen.add("work") })
        run(27, app.dispatch2.ActionQueue().apply { add(note) })
        run(28, app.modules.ModuleBridge { seen.add("refresh") })
        run(29, app.modules.ModuleHost { seen.add("reload") })
        // The expected list follows the order of the runs above.
        assertEquals(listOf("token null", "ran", "invalidated", "ran", "ran", "ran", "started", "ran", "work", "ran", "refresh", "reload"), seen)
    }

    @Test
    fun reactInstanceAndSurface() {
        val instance = ReactInstance().apply { b.eagerInitModuleNames.addAll(listOf("A", "B")) }
        // Id 23 creates a module for each eager init name, here A and B.
        run(23, instance)
        val view = FrameLayout(ctx).apply { id = 5; addView(FrameLayout(ctx)) }
        run(24, react.host.SurfaceHolder(view))
        // Id 24 removes the surface view's children and sets its id to -1; a holder with no view
        // is run too and must not throw.
        run(24, react.host.SurfaceHolder(null))
        assertTrue(instance.b.modules.keys == setOf("A", "B") && view.childCount == 0 && view.id == -1)
    }
}
