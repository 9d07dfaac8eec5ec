/*
 * Tests card and header clicks in the pay-later panel built by Checkout.payLater(3). Tapping a
 * card highlights it, clears the other strokes, clears the phone field's error and enables pay.
 * Tapping pay starts a PAY_LATER payment that carries the customer's phone. The header tap toggles
 * the section and clears the choice.
 */
package payment.ui.methods

import android.view.View
import android.widget.TextView
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentOptionClickListenerTest {
    private val panel = Checkout.payLater(3)
    /**
     * cardViews holds the three option cards.
     */
    private val cards = (panel.cardViews as List<*>).map { it as MaterialCardView }

    @Test
    fun cardSelectsAndPayStartsAPayLaterPaymentForTenDigits() {
        cards[0].strokeColor = 1
        (panel.payClickListener as TextInputLayout).isErrorEnabled = true
        cards[2].performClick()
        assertEquals(listOf(0, -16089857, false, cards[2].tag, true), listOf(cards[0].strokeColor, cards[2].strokeColor,
            (panel.payClickListener as TextInputLayout).isErrorEnabled, panel.payButton.tag, panel.payButton.isEnabled))
        // The save box is left as built, so isSaveMethod is true.
        panel.payButton.performClick()
        val data = panel.host.v.started.single()
        assertEquals(listOf(PaymentMode.PAY_LATER, "later3", "later 3", "9876543210", 3, "https://logos.invalid/paylater/later3.png", true),
            listOf(data.paymentMode, data.id, data.name, data.phoneNo, data.code, data.imageURL, data.isSaveMethod))
        // Analytics logs the display name LATER 3, while the started payment's name is the
        // sanitized later 3.
        assertEquals(mapOf("payment_mode" to "PAY_LATER", "payment_method" to "LATER 3"), AnalyticsUtil.events.last().value)
        (panel.moreOptionsView as TextView).text = "98765432101"
        // With an 11-digit phone, picking another card keeps pay disabled. Together with the
        // 5-digit wallet case, this shows that only ten digits enable it.
        cards[1].performClick()
        assertFalse(panel.payButton.isEnabled)
    }

    @Test
    fun headerTogglesTheSection() {
        // This pre-selection must be undone by the header tap that follows.
        cards[0].performClick()
        panel.clickableRow.performClick()
        assertEquals(listOf(true, View.VISIBLE, PaymentMode.PAY_LATER, false, 0),
            listOf(panel.expanded, panel.expandableSection.visibility, panel.host.openMode, panel.payButton.isEnabled, cards[0].strokeColor))
        panel.clickableRow.performClick()
        assertEquals(listOf(false, View.GONE, null), listOf(panel.expanded, panel.expandableSection.visibility, panel.host.openMode))
    }
}
