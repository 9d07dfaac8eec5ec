/*
 * Tests how the UPI apps sheet filters and orders its apps, and how onCreate fills its views. ids
 * reads app ids in the order the dialog keeps them.
 */
package upi.dialog

import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.cashfree.pg.core.api.utils.CFUPIApp
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import upi.dialog.UpiSheet.apps
import upi.dialog.UpiSheet.open

@RunWith(RobolectricTestRunner::class)
class UpiAppsDialogTest {
    private fun ids(sheet: UpiAppsDialog) = sheet.upiApps.map { (it as CFUPIApp).appId }

    @Test
    fun dropsExcludedThenOrdersByPreferredThenStoredList() {
        val apps = apps("a", "b", "c", "d")
        // "b" is excluded and dropped, "d" from the stored JSON list comes first, and c and a
        // follow in the preferred order.
        assertEquals(listOf("d", "c", "a"), ids(open(apps, mutableListOf("c", "a"), listOf("b"), """["d"]""")))
        // The list passed in shrinks from 4 to 3, so the excluded app is removed from the caller's
        // own list.
        assertEquals(3, apps.size)
    }

    @Test
    fun defaultPreferredListAndBadStoredJsonKeepWhatWasRead() {
        // The stored string is not valid JSON. With no preferred list given, the apps keep their
        // input order, and one log line is written under the tag ConversionUtils.
        val sheet = open(apps("x", "com.phonepe.app", "net.one97.paytm"), saved = """["x",,"y"]""")
        assertEquals(listOf("x", "com.phonepe.app", "net.one97.paytm"), ids(sheet))
        assertEquals(1, ShadowLog.getLogsForTag("ConversionUtils").size)
    }

    @Test
    fun onCreateFillsTheSheet() {
        val sheet = open(apps("a", "b"))
        val amount = sheet.amountView.text as Spanned
        // The single size span starts at index 5 of "₹100.00", so only the two decimal digits are
        // drawn at 0.8 size.
        val span = amount.getSpans(0, 7, RelativeSizeSpan::class.java).single()
        // The view with this id takes the theme's second color as a ColorDrawable background, and
        // the title text takes the first, #123456, at full alpha.
        val background = sheet.findViewById<android.view.View>(2131296774)!!.background as ColorDrawable
        assertEquals(listOf("Acme Store", "order_42", "₹100.00", 5, 0.8f, 0xFF123456.toInt(), 0xFFFAFAFA.toInt()),
            listOf("${sheet.merchantNameView.text}", "${sheet.orderIdView.text}", "$amount", amount.getSpanStart(span),
                span.sizeChange, sheet.titleView.currentTextColor, background.color))
        assertEquals(listOf("A", "B"), UpiSheet.rows(sheet))
        // After creation the overlay is GONE (8), the sheet is not cancelable, and its behavior
        // state is 3.
        assertEquals(listOf(8, false, 3), listOf(sheet.overlayView.visibility, shadowOf(sheet).isCancelable, sheet.behavior.state))
        // With currency USD the amount is shown with "$" in place of "₹".
        assertEquals("$100.00", open(apps("a"), currency = "USD").amountView.text.toString())
    }

    @Test
    fun stopDismissesTheConfirmation() {
        val sheet = open(apps("a"))
        // Back opens the confirmation, and dismissing the sheet closes that confirmation too.
        sheet.onBackPressed()
        sheet.dismiss()
        assertFalse(sheet.confirmDialog.isShowing)
    }
}
