/*
 * Tests PolylineProxy over a local PolylineRenderer binder. Each proxy call goes through
 * PolylineDelegateProxy as a binder transaction and lands on the renderer, so the renderer's
 * fields show what the proxy sent. A binder whose onTransact always throws checks how remote
 * failures reach the caller.
 */
package polyline

import android.graphics.PointF
import android.os.Binder
import android.os.DeadObjectException
import android.os.Parcel
import com.google.android.gms.maps.model.internal.PolylineRenderer
import delegates.PolylineDelegateProxy
import errors.ExceptionWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolylineProxyTest {
    /**
     * The renderer is both the binder behind proxy and the object whose fields the tests read
     * back.
     */
    private val renderer = PolylineRenderer(PointF.CREATOR)
    private val proxy = proxyOf(renderer)

    /**
     * Wraps any binder under the renderer's descriptor, so one helper builds proxies for the real
     * renderer and for the failing binder.
     */
    private fun proxyOf(binder: Binder) = PolylineProxy(PolylineDelegateProxy(binder, PolylineRenderer.DESCRIPTOR))

    @Test
    fun nullDelegateIsRefused() {
        assertThrows(NullPointerException::class.java) { PolylineProxy(null) }
    }

    @Test
    fun settersReachTheRenderer() {
        proxy.setVisible(true)
        proxy.setPoints(arrayListOf(PointF(1f, 2f)))
        proxy.setWidth(5f)
        assertEquals(listOf(true, listOf(PointF(1f, 2f)), 5f), listOf(renderer.visible, renderer.points, renderer.width))
    }

    @Test
    fun equalsAndHashCodeAskTheRenderer() {
        val other = PolylineRenderer(PointF.CREATOR)
        // Two fresh renderers compare equal through their proxies; once other's width becomes 1f
        // they no longer do, so equality is decided by renderer state.
        val equalBefore = proxy == proxyOf(other)
        other.width = 1f
        // A proxy is not equal to the renderer it wraps, nor to null.
        assertEquals(listOf(true, false, false, false),
            listOf(equalBefore, proxy == proxyOf(other), proxy.equals(renderer), proxy.equals(null)))
        assertEquals(renderer.hashCode(), proxy.hashCode())
    }

    @Test
    fun remoteExceptionComesOutWrapped() {
        val dead = proxyOf(object : Binder() {
            // Throwing DeadObjectException here makes every transaction fail the way a dead remote
            // process would.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw DeadObjectException()
        })
        // Both a setter and hashCode surface the failure as ExceptionWrapper.
        assertThrows(ExceptionWrapper::class.java) { dead.setWidth(1f) }
        assertThrows(ExceptionWrapper::class.java) { dead.hashCode() }
    }
}
