/*
 * Exercises CameraZoomControl in several roles chosen by its constructor: reporting connection
 * failures to a client, picking a zoom backend from camera characteristics, publishing zoom state
 * through LiveData, and comparing methods by declaring class. Characteristics are built through
 * Robolectric shadows with a fixed maximum digital zoom of 4 and an optional zoom-ratio range.
 * Zoom controls share one CaptureControl, whose listener list the tests inspect after registration
 * and cancellation.
 */
package camera

import android.hardware.camera2.CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE
import android.hardware.camera2.CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM
import android.os.Handler
import android.os.Looper.getMainLooper
import android.util.Range
import androidx.lifecycle.MutableLiveData
import api.*
import camerainternal.*
import cameracore.CancelledOperationException
import compat.CharacteristicsCompat
import connection.ConnectionStatus
import completer.FutureCompleter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import zoomimpl.CropRegionZoom
import zoomstate.ZoomStateSnapshot

@RunWith(RobolectricTestRunner::class)
class CameraZoomControlTest {
    /**
     * Shared by every control this class builds, so its listeners list reflects registrations made
     * during the current test.
     */
    private val captureControl = CaptureControl()

    /**
     * Leaving ratios null models characteristics without CONTROL_ZOOM_RATIO_RANGE, while the
     * maximum digital zoom is always 4.
     */
    private fun chars(ratios: Range<Float>?) = ShadowCameraCharacteristics.newCameraCharacteristics().let {
        val shadow = Shadow.extract<ShadowCameraCharacteristics>(it)
        ratios?.let { r -> shadow.set(CONTROL_ZOOM_RATIO_RANGE, r) }
        shadow.set(SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
        CharacteristicsCompat(it)
    }

    /**
     * The inline executor applies zoom work synchronously; variant selects the constructor
     * behaviour under test.
     */
    private fun control(ratios: Range<Float>?, variant: Int) = CameraZoomControl(captureControl, chars(ratios), { it.run() }, variant)

    @Test
    fun connectionReportFailsTheClientsConnection() {
        val failures = ArrayList<ConnectionStatus>()
        val manager = ApiManager(Handler(getMainLooper()))
        manager.clients[ClientKey("known")] = ApiConnection { failures.add(it) }
        val status = ConnectionStatus(8)
        // The failure for the known key is posted to the main-looper handler rather than delivered
        // directly, and a report for an unknown key reaches no one.
        CameraZoomControl(manager, null, ClientKey("known")).onReport(status)
        CameraZoomControl(manager, null, ClientKey("unknown")).reportFailure(status)
        assertTrue(failures.isEmpty())
        // The list is empty until the main looper is idled, after which it holds exactly the one
        // posted status.
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(status), failures)
    }

    @Test
    fun createZoomControlPicksTheBackend() {
        // With a ratio range present, RatioZoom takes its maximum from the upper bound (8).
        // Without one, CropRegionZoom falls back to the maximum digital zoom (4).
        assertEquals(8f, (CameraZoomControl.createZoomControl(chars(Range(1f, 8f))) as RatioZoom).getMaxZoom())
        assertEquals(4f, (CameraZoomControl.createZoomControl(chars(null)) as CropRegionZoom).getMaxZoom())
    }

    @Test
    fun zoomControlStartsAtRatioOneAndPublishes() {
        val control = control(Range(0.5f, 8f), 4)
        fun ratio() = ((control.pending as MutableLiveData<*>).value as ZoomStateSnapshot).zoomRatio
        // The initial state has ratio 1, maximum 8 and minimum 0.5, and the control registers a
        // ZoomResultListener on the capture control.
        assertEquals(ZoomStateSnapshot(1f, 8f, 0.5f), (control.pending as MutableLiveData<*>).value)
        assertSame(control, (captureControl.listeners.single() as ZoomResultListener).control)
        // An update from the test thread, which is the main looper thread, applies at once.
        // Updates from another thread are posted, so the ratio stays 2 until the looper runs, and
        // then the last one (4) wins.
        control.updateZoomState(ZoomStateSnapshot(2f, 8f, 1f))
        Thread { (3..4).forEach { control.updateZoomState(ZoomStateSnapshot(it.toFloat(), 8f, 1f)) } }.apply { start(); join() }
        assertEquals(2f, ratio())
        shadowOf(getMainLooper()).idle()
        assertEquals(4f, ratio())
    }

    @Test
    fun cancelPendingCallsFailsTheExposureCall() {
        val control = control(null, 0)
        // Cancelling with nothing pending must not throw.
        control.cancelPendingCalls()
        var failure: Throwable? = null
        control.pending = FutureCompleter().also { it.future.whenComplete { _, e -> failure = e } }
        control.handle = object : CaptureResultListener {}.also { captureControl.addCaptureResultListener(it) }
        control.cancelPendingCalls()
        // The pending exposure call fails with CancelledOperationException, its capture listener
        // is removed, and both fields are cleared.
        assertEquals("Cancelled by another setExposureCompensationIndex()", (failure as CancelledOperationException).message)
        assertTrue(captureControl.listeners.isEmpty() && control.pending == null && control.handle == null)
    }

    /**
     * Sub overrides run, so Sub.run is declared by a more specific class than Base.run.
     */
    open class Base { open fun run() {} }
    class Sub : Base() { override fun run() {} }

    @Test
    fun isMoreSpecificMethodKeepsTheMostSpecificDeclarer() {
        val finder = CameraZoomControl()
        val base = Base::class.java.getMethod("run")
        // The first call records Base, and Sub.run then replaces it as more specific. Base.run
        // asked again returns false, and the cache key joins the method name and parameter type
        // with ">".
        assertEquals(listOf(true, true, false), listOf(base, Sub::class.java.getMethod("run"), base).map { finder.isMoreSpecificMethod(it, String::class.java) })
        assertEquals(Sub::class.java, (finder.state as Map<*, *>)["run>java.lang.String"])
    }
}
