/*
 * Checks that pressing back on the sheet and then confirming through the yes button cancels it:
 * the cancel listener fires, and both the sheet and its confirmation close.
 */
package upi.dialog

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CancelActionTest {
    @Test
    fun confirmingTheCancelClosesTheSheet() {
        val sheet = UpiSheet.open(UpiSheet.apps("a"))
        var cancelled = false
        sheet.setOnCancelListener { cancelled = true }
        // Back does not close the sheet itself; it opens confirmDialog, and that dialog's yes
        // button does the cancelling.
        sheet.onBackPressed()
        sheet.confirmDialog.findViewById<android.view.View>(com.welteno.R.id.confirm_yes)!!.performClick()
        // Runs queued main-looper work so the dismissals finish before the check.
        UpiSheet.idle()
        assertTrue(cancelled && !sheet.isShowing && !sheet.confirmDialog.isShowing)
    }
}
