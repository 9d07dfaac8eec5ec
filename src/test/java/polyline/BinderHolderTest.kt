/*
 * Checks that BinderHolder wraps a Binder and writes it to a Parcel in a fixed layout of
 * length-prefixed headers. It also checks that the holder read back through BinderHolder.CREATOR
 * wraps the same binder instance.
 */
package polyline

import android.os.Binder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BinderHolderTest {
    private val binder = Binder()

    @Test
    fun wrapsTheBinder() {
        assertSame(binder, BinderHolder(binder).delegate.remote.asBinder())
    }

    @Test
    fun writesTheBinderAsField2OfObject20293AndReadsItBack() {
        val parcel = Parcel.obtain()
        BinderHolder(binder).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The first int has the high 16 bits set and 20293 in the low bits. The second int is the
        // data size minus the 8 bytes of these two ints. The third int has the high bits set and
        // field number 2.
        assertEquals(listOf(-65536 or 20293, parcel.dataSize() - 8, -65536 or 2), List(3) { parcel.readInt() })
        // roundTrip with the CREATOR must give back the very same Binder, not an equal copy.
        assertSame(binder, roundTrip(BinderHolder(binder), BinderHolder.CREATOR).delegate.remote.asBinder())
    }
}
