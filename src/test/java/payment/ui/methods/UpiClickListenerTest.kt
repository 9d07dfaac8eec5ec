package payment.ui.methods

import android.view.View
import com.cashfree.pg.core.api.state.PaymentMode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tests what the UPI view's click handlers do on pay, on the scan box, on app cards and on the
 * last-used block.
 */
@RunWith(RobolectricTestRunner::class)
class UpiClickListenerTest {
    private val view = Checkout.upi(Checkout.upiApps("a", "b"))
    /**
     * Reduces each started payment to mode, id, name and isSaveMethod for compact asserts.
     */
    private fun started() = view.activity.v.started.map { listOf(it.paymentMode, it.id, it.name, it.isSaveMethod) }

    @Test
    fun payChecksTheVpaOnlyForCollect() {
        // Paying with an empty VPA already turns the error on, and the invalid VPA keeps it on
        // with its message. Nothing starts in either case.
        view.payButton.performClick()
        val fresh = view.vpaLayout.isErrorEnabled
        view.vpaInput.setText("bad")
        view.payButton.performClick()
        assertEquals(listOf(true, true, "Please enter a valid upi id.", listOf<Any>()), listOf(fresh, view.vpaLayout.isErrorEnabled, "${view.vpaLayout.error}", started()))
        view.vpaInput.setText("me@okaxis")
        // Unchecks this box so that the collect payment's isSaveMethod is false.
        view.rootView.findViewById<android.widget.CheckBox>(R.id.add_paylater_in_upi)!!.isChecked = false
        view.payButton.performClick()
        // Tapping the scan box starts a QR_CODE payment at once, with no pay tap. Tapping the
        // second app card then selects b for the next pay.
        view.rootView.findViewById<View>(R.id.scan_and_pay_box)!!.performClick()
        view.tagViews[1].let { (it as View).performClick() }
        view.payButton.performClick()
        assertEquals(listOf(listOf(PaymentMode.UPI_COLLECT, "me@okaxis", null, false), listOf(PaymentMode.QR_CODE, null, null, false),
            listOf(PaymentMode.UPI_INTENT, "b", "B", false)), started())
        assertFalse(view.vpaLayout.isErrorEnabled)
    }

    @Test
    fun lastUsedBlockTogglesWithItsArrow() {
        // The view's own handler hides the block and leaves the arrow at 0.
        view.expandContainer.performClick()
        assertEquals(listOf(View.GONE, 0f), listOf(view.expandContainer.visibility, view.arrowIcon.view.rotation))
        // A UpiClickListener built by hand with argument 1 shows the block again and turns the
        // arrow to 180.
        UpiClickListener(view, 1).onClick(view.expandContainer)
        assertEquals(listOf(View.VISIBLE, 180f), listOf(view.expandContainer.visibility, view.arrowIcon.view.rotation))
    }
}
