/*
 * Tests card and header clicks in the wallet panel built by Checkout.wallet(3). Tapping a card
 * highlights it, clears the other cards' strokes, stores its option in the pay button's tag and
 * logs analytics. Tapping pay then starts a wallet payment that carries the customer's phone. The
 * header tap toggles the section and drops any choice made before.
 */
package payment.ui.methods

import android.view.View
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentOptionClickListener2Test {
    private val panel = Checkout.wallet(3)
    /**
     * In the wallet panel, moreOptionsView is the grid that holds the three option cards.
     */
    private val cards = (0 until 3).map { (panel.moreOptionsView as GridLayout).getChildAt(it) as MaterialCardView }

    @Test
    fun cardSelectsAndPayStartsAWalletPaymentForTenDigits() {
        // A non-zero stroke on the first card shows that selecting another card resets it to 0.
        cards[0].strokeColor = 1
        cards[1].performClick()
        assertEquals(listOf(0, -16089857, cards[1].tag, true), listOf(cards[0].strokeColor, cards[1].strokeColor, panel.payButton.tag, panel.payButton.isEnabled))
        assertEquals(mapOf("payment_mode" to "WALLET", "payment_method" to "WALLET 2"), AnalyticsUtil.events.last().value)
        // With the save box unchecked, the started payment has isSaveMethod false. Code 2, id
        // wallet2 and the logo URL all come from the second option.
        panel.saveCheckBox.isChecked = false
        panel.payButton.performClick()
        val data = panel.host.v.started.single()
        assertEquals(listOf(PaymentMode.WALLET, "wallet2", "WALLET 2", "9876543210", 2, "https://logos.invalid/wallets/wallet2.png", false),
            listOf(data.paymentMode, data.id, data.name, data.phoneNo, data.code, data.imageURL, data.isSaveMethod))
        (panel.payClickListener as TextView).text = "98765"
        // With only five digits in the phone field (payClickListener here), pay stays disabled
        // even after a card is chosen.
        cards[1].performClick()
        assertFalse(panel.payButton.isEnabled)
    }

    @Test
    fun headerTogglesTheSection() {
        // A card chosen before the header tap is cleared by it: pay is disabled again and the
        // card's stroke goes back to 0.
        cards[0].performClick()
        panel.clickableRow.performClick()
        assertEquals(listOf(true, View.VISIBLE, PaymentMode.WALLET, false, 0),
            listOf(panel.expanded, panel.expandableSection.visibility, panel.host.openMode, panel.payButton.isEnabled, cards[0].strokeColor))
        panel.clickableRow.performClick()
        assertEquals(listOf(false, View.GONE, null), listOf(panel.expanded, panel.expandableSection.visibility, panel.host.openMode))
    }
}
