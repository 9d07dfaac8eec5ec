/*
 * Drives the sheet's click handling: the back button, the toggle button and a tap on the overlay.
 */
package upi.dialog

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogClickListenerTest {
    private val sheet = UpiSheet.open(UpiSheet.apps("a"))
    private val overlay = sheet.overlayView

    @Test
    fun backButtonAsksAgainEachTime() {
        sheet.backButton.performClick()
        val first = sheet.confirmDialog
        // Each back-button click builds a new confirmDialog, so the first one is no longer showing
        // while the new one is, and the sheet itself stays open.
        sheet.backButton.performClick()
        assertTrue(!first.isShowing && sheet.confirmDialog.isShowing && sheet.isShowing)
    }

    @Test
    fun toggleFadesTheOverlayInThenOutAndATapHidesIt() {
        // The first toggle fades the overlay in; after idling it is VISIBLE (0) with alpha 1.
        sheet.toggleButton.performClick()
        UpiSheet.idle()
        assertEquals(listOf(0, 1f), listOf(overlay.visibility, overlay.alpha))
        // The second toggle fades it out, ending GONE (8) with alpha 0.
        sheet.toggleButton.performClick()
        UpiSheet.idle()
        assertEquals(listOf(8, 0f), listOf(overlay.visibility, overlay.alpha))
        // With the overlay forced visible, a tap hides it at once, with no looper idling needed.
        overlay.visibility = 0
        overlay.performClick()
        assertEquals(8, overlay.visibility)
    }
}
