/*
 * Drives click handling in the UPI checkout view and the UPI app sheet. Tapping the section header
 * opens or closes the apps panel and sets or clears the activity's open mode. Tapping an app in
 * the sheet stores intent-payment initiation data and closes the sheet. It starts a payment
 * through the gateway service only when the payment carries a session.
 */
package payment.ui.methods

import android.content.Intent
import android.view.View
import com.cashfree.pg.core.api.CFCorePaymentGatewayService
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.persistence.CFPersistence
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import upi.dialog.UpiSheet

@RunWith(RobolectricTestRunner::class)
class PaymentClickListenerTest {
    @Test
    fun headerTogglesTheUpiSection() {
        val view = Checkout.upi(Checkout.upiApps("a"))
        val header = view.rootView.findViewById<View>(R.id.desired_import_apps_block)!!
        header.performClick()
        // The first tap expands the section, shows the apps panel and sets the open mode to
        // UPI_INTENT.
        assertEquals(listOf(true, View.VISIBLE, PaymentMode.UPI_INTENT), listOf(view.expanded, view.appsPanel.visibility, view.activity.openMode))
        header.performClick()
        // The second tap also hides the content layout, resets the open mode to null and turns the
        // chevron back to 0 degrees.
        assertEquals(listOf(false, View.GONE, View.GONE, null, 0f), listOf(view.expanded, view.appsPanel.visibility,
            view.contentLayout.visibility, view.activity.openMode, view.chevronIcon.view.rotation))
    }

    @Test
    fun tappedSheetAppStartsAnIntentPaymentAndClosesTheSheet() {
        // Runs once with a session and once with none, and both runs must store the same
        // initiation data and close the sheet.
        for (session in listOf(CFSession("order_42"), null)) {
            val sheet = UpiSheet.open(UpiSheet.apps("com.x.pay"), intent = Intent().putExtra("payment", CFDropCheckoutPayment(session)))
            sheet.appsList.getChildAt(0).performClick()
            val data = CFPersistence.getInstance().paymentInitiationData
            assertEquals(listOf(PaymentMode.UPI_INTENT, "com.x.pay", "COM.X.PAY", false),
                listOf(data.paymentMode, data.id, data.name, sheet.isShowing))
        }
        // The payment only starts once the main looper runs, so it is checked after idling. Only
        // the order_42 run reaches the gateway, and the null run leaves exactly one log line.
        Checkout.idle()
        val paid = CFCorePaymentGatewayService.getInstance().startedPayment
        assertEquals(listOf("com.x.pay", "order_42"), listOf(paid.cfUPI.upiId, paid.cfSession.orderId))
        assertEquals("session is missing", ShadowLog.getLogsForTag("CFDropSeamlessViewModel").single().msg)
    }
}
