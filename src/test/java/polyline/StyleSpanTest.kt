/*
 * Round-trips a StyleSpan through a parcel and checks that width, both colors, the gradient flag
 * and the cap's binder all come back unchanged.
 */
package polyline

import android.os.Binder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyleSpanTest {
    @Test
    fun roundTripKeepsEveryField() {
        val binder = Binder()
        // The negative gradient color -8 checks that signed values survive; the test expects the
        // very same binder object back from the cap.
        val span = roundTrip(StyleSpan(2.5f, 7, -8, true, BinderHolder(binder)), StyleSpan.CREATOR)
        assertEquals(listOf(2.5f, 7, -8, true, binder),
            span.run { listOf(strokeWidth, strokeColor, gradientColor, gradientEnabled, cap.delegate.remote.asBinder()) })
    }
}
