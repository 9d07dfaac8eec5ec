/*
 * Checks that when a fade ends, the overlay stays VISIBLE only if the target alpha is 1f; any
 * other target, here 0.5f, leaves it GONE.
 */
package upi.dialog

import android.animation.ValueAnimator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FadeAnimationListenerTest {
    @Test
    fun onlyAFullTargetLeavesTheOverlayVisible() {
        val sheet = UpiSheet.open(UpiSheet.apps("a"))
        // onAnimationEnd is called directly on a bare ValueAnimator, so only the listener's target
        // decides the outcome.
        FadeAnimationListener(sheet, 1f).onAnimationEnd(ValueAnimator())
        val shown = sheet.overlayView.visibility
        FadeAnimationListener(sheet, 0.5f).onAnimationEnd(ValueAnimator())
        assertEquals(listOf(0, 8), listOf(shown, sheet.overlayView.visibility))
    }
}
