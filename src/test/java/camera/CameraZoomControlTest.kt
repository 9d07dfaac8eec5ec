package camera

import android.hardware.camera2.CameraCharacteristics
import android.os.Handler
import android.os.Looper
import android.util.Range
import androidx.lifecycle.MutableLiveData
import api.ApiConnection
import api.ApiManager
import api.ClientKey
import camerainternal.CaptureControl
import camerainternal.CaptureResultListener
import camerainternal.RatioZoom
import camerainternal.ZoomResultListener
import camerainternal.ZoomStateValue
import cameracore.CancelledOperationException
import compat.CharacteristicsCompat
import connection.ConnectionStatus
import executor.CameraExecutor
import futures.FutureCompleter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import support.CharacteristicsHelper
import zoomimpl.CropRegionZoom
import zoomstate.ZoomStateSnapshot

@RunWith(RobolectricTestRunner::class)
class CameraZoomControlTest {
    private val captureControl = CaptureControl()
    private val executor = CameraExecutor { it.run() }

    private fun characteristics(ratios: Range<Float>?): CharacteristicsCompat {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = Shadow.extract<ShadowCameraCharacteristics>(chars)
        ratios?.let { shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, it) }
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
        return CharacteristicsCompat(chars)
    }

    @Test
    fun connectionReportFailsTheClientsConnection() {
        val failures = ArrayList<ConnectionStatus>()
        val manager = ApiManager(Handler(Looper.getMainLooper()))
        manager.clients[ClientKey("known")] = object : ApiConnection {
            override fun onFailure(status: ConnectionStatus) { failures.add(status) }
        }
        val status = ConnectionStatus(8)
        CameraZoomControl(manager, null, ClientKey("known")).onReport(status)
        CameraZoomControl(manager, null, ClientKey("unknown")).removeListener(ConnectionStatus(9))
        assertTrue(failures.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(status), failures)
    }

    @Test
    fun createZoomControlPicksTheBackend() {
        assertEquals(8f, (CameraZoomControl.createZoomControl(characteristics(Range(1f, 8f))) as RatioZoom).getMaxZoom())
        val chars = characteristics(null)
        val crop = CameraZoomControl.createZoomControl(chars) as CropRegionZoom
        assertSame(chars, crop.characteristics)
        assertEquals(4f, crop.getMaxZoom())
    }

    @Test
    fun zoomControlStartsAtRatioOne() {
        val control = CameraZoomControl(captureControl, characteristics(Range(0.5f, 8f)), executor, 4)
        val state = control.state as ZoomStateValue
        assertEquals(listOf(8f, 0.5f, 1f), listOf(state.maxZoom, state.minZoom, state.zoomRatio))
        assertEquals(ZoomStateSnapshot(1f, 8f, 0.5f), (control.pending as MutableLiveData<*>).value)
        assertSame(control, (captureControl.listeners.single() as ZoomResultListener).control)
    }

    @Test
    fun addListenerPublishesTheZoomState() {
        val control = CameraZoomControl(captureControl, characteristics(null), executor, 4)
        val liveData = control.pending as MutableLiveData<*>
        control.addListener(ZoomStateSnapshot(2f, 4f, 1f))
        assertEquals(2f, (liveData.value as ZoomStateSnapshot).zoomRatio)
        val worker = Thread {
            control.addListener(ZoomStateSnapshot(3f, 4f, 1f))
            control.addListener(ZoomStateSnapshot(4f, 4f, 1f))
        }
        worker.start(); worker.join()
        assertEquals(2f, (liveData.value as ZoomStateSnapshot).zoomRatio)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4f, (liveData.value as ZoomStateSnapshot).zoomRatio)
    }

    @Test
    fun cancelPendingCallsFailsTheExposureCall() {
        val control = CameraZoomControl(captureControl, characteristics(null), executor, 0)
        assertTrue(control.target is CharacteristicsHelper)
        control.cancelPendingCalls()
        var failure: Throwable? = null
        val listener = object : CaptureResultListener {}
        captureControl.addCaptureResultListener(listener)
        control.pending = object : FutureCompleter { override fun fail(error: Throwable) { failure = error } }
        control.handle = listener
        control.cancelPendingCalls()
        assertEquals("Cancelled by another setExposureCompensationIndex()", (failure as CancelledOperationException).message)
        assertTrue(captureControl.listeners.isEmpty())
        assertNull(control.pending)
        assertNull(control.handle)
    }

    open class Base { open fun run() {} }
    class Sub : Base() { override fun run() {} }

    @Test
    fun isMoreSpecificMethodKeepsTheMostSpecificDeclarer() {
        val finder = CameraZoomControl()
        val base = Base::class.java.getMethod("run")
        val sub = Sub::class.java.getMethod("run")
        assertEquals(listOf(true, true, false), listOf(base, sub, base).map { finder.isMoreSpecificMethod(it, String::class.java) })
        assertEquals(Sub::class.java, (finder.state as Map<*, *>)["run>java.lang.String"])
    }
}
