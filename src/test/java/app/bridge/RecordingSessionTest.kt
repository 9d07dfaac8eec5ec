/*
 * Builds one RecordingSession with each constructor and checks the fields each one fills. The
 * React-context form keeps its recorder, its output options and the application context, leaving
 * the callback and the helper null; the camera form stores the controller and the executor in
 * those same slots instead and creates a TaggedState helper.
 */
package app.bridge

import android.os.Handler
import app.camera.CaptureController
import app.executors.HandlerExecutor
import app.state.TaggedState
import app.video.RecordingOutputOptions
import app.video.VideoRecorder
import com.facebook.react.uimanager.T_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecordingSessionTest {
    @Test
    fun eachConstructorFillsItsFields() {
        val context = RuntimeEnvironment.getApplication()
        val recorder = VideoRecorder()
        val options = RecordingOutputOptions()
        val controller = CaptureController()
        val executor = HandlerExecutor(Handler(context.mainLooper))
        val react = RecordingSession(T_2(context), recorder, options)
        val camera = RecordingSession(controller, executor)
        // The last item ORs the four started and stopped flags, so one false proves that neither
        // constructor starts or stops anything.
        assertEquals(listOf(recorder, options, context, null, null, controller, executor, Any::class.java, TaggedState::class.java, false),
            listOf(react.recorder, react.outputOptions, react.appContext, react.pendingCallback, react.helper, camera.recorder, camera.outputOptions,
                camera.appContext.javaClass, camera.helper?.javaClass, react.started || react.stopped || camera.started || camera.stopped))
    }
}
