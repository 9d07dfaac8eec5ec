/*
 * Checks how PolylineOptions is built and parcelled by comparing a flattened list of its fields
 * against expected values. fields() turns an options object into one list, so a single
 * assertEquals covers all twelve properties.
 */
package polyline

import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolylineOptionsTest {
    /**
     * Caps are reduced to their type and styleSpans to its size, so two options with equal lists
     * here can still hold different cap or span objects.
     */
    private fun fields(o: PolylineOptions) = listOf(o.points, o.width, o.color, o.zIndex, o.geodesic, o.visible,
        o.clickable, o.startCap.type, o.endCap.type, o.jointType, o.pattern, o.styleSpans.size)

    @Test
    fun defaults() {
        assertEquals(listOf(listOf<Any>(), 10f, 0xFF000000.toInt(), 0f, false, true, false, 0, 0, 0, null, 0),
            fields(PolylineOptions()))
    }

    @Test
    fun nullCapsAndSpansKeepDefaults() {
        val points = arrayListOf(PointF(1f, 2f))
        // Passing null for both caps and for the span list gives cap types 0 and no spans, the
        // same as the no-argument defaults.
        val options = PolylineOptions(points, 3f, 4, 5f, false, true, true, null, null, 1, null, null)
        // The points list is kept by reference, not copied.
        assertSame(points, options.points)
        assertEquals(listOf(points, 3f, 4, 5f, false, true, true, 0, 0, 1, null, 0), fields(options))
    }

    @Test
    fun roundTripRewritesSpansWithWidthAndGeodesic() {
        val span = SpanSegment(StyleSpan(1f, 7, 8, true, null), 3.0)
        val options = PolylineOptions(arrayListOf(PointF(1f, 2f)), 5f, 6, 2f, false, true, false,
            RoundCap(), BasicCap(1), 2, arrayListOf(PointF(3f, 4f)), arrayListOf(span))
        val read = roundTrip(options, PolylineOptions.CREATOR)
        assertEquals(fields(options), fields(read))
        // After the round trip, the span's style carries the polyline's width 5 and geodesic false
        // in place of its own 1 and true, while colors 7 and 8 and segments 3.0 are kept.
        val copy = read.styleSpans[0] as SpanSegment
        assertEquals(listOf(5f, 7, 8, false, 3.0),
            copy.style.run { listOf(strokeWidth, strokeColor, gradientColor, gradientEnabled, copy.segments) })
    }
}
