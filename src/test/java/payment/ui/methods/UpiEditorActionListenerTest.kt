package payment.ui.methods

import com.cashfree.pg.core.api.state.PaymentMode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tests UpiEditorActionListener on the VPA field. The Done action pays with a valid VPA, shows the
 * error for an invalid one, and reports the action as handled.
 */
@RunWith(RobolectricTestRunner::class)
class UpiEditorActionListenerTest {
    @Test
    fun doneWithAValidVpaPaysAndAnInvalidOneShowsTheError() {
        val view = Checkout.upi(Checkout.upiApps("a"))
        val done = UpiEditorActionListener(view)
        view.vpaInput.setText("")
        // 6 is EditorInfo.IME_ACTION_DONE. An empty VPA is still consumed, shows the error and
        // starts nothing.
        assertEquals(listOf(true, true, 0), listOf(done.onEditorAction(view.vpaInput, 6, null), view.vpaLayout.isErrorEnabled, view.activity.v.started.size))
        view.vpaInput.setText("me@okaxis")
        // 5 (IME_ACTION_NEXT) is not handled, so it returns false and only the Done call pays.
        assertEquals(listOf(false, true), listOf(done.onEditorAction(view.vpaInput, 5, null), done.onEditorAction(view.vpaInput, 6, null)))
        assertEquals(PaymentMode.UPI_COLLECT to "me@okaxis", view.activity.v.started.single().let { it.paymentMode to it.id })
    }
}
