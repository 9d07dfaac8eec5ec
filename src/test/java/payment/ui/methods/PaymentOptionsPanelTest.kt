/*
 * Tests PaymentOptionsPanel in its net banking, wallet and pay-later forms. Net banking shows at
 * most six cards and offers the rest through a list dialog behind moreOptionsView. Wallet and pay
 * later list every option and carry a phone field. In every form, the chosen option sits in the
 * pay button's tag until pay starts the payment. The header row toggles the section and the host's
 * open mode.
 */
package payment.ui.methods

import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.view.CFNetworkImageView
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import payment.ui.methods.Checkout.netBanking
import payment.ui.methods.Checkout.payLater
import payment.ui.methods.Checkout.wallet

@RunWith(RobolectricTestRunner::class)
class PaymentOptionsPanelTest {
    /**
     * Casts each entry of cardViews to a card, and fails if any entry is not one.
     */
    private fun cards(panel: PaymentOptionsPanel) = (panel.cardViews as List<*>).map { it as MaterialCardView }
    /**
     * Reads the URL of the logo image with the given id inside a card.
     */
    private fun logo(card: View, id: Int) = card.findViewById<CFNetworkImageView>(id)!!.url

    @Test
    fun netBankingShowsSixOfNineBanksWithMoreAndPays() {
        val panel = netBanking(9)
        val cards = cards(panel)
        val tag = cards[1].tag as PaymentOptionTag
        // Nine banks give six cards with More shown. The button text reads Pay ₹250.00, from the
        // 250.0 INR order in Checkout. Pay starts out disabled.
        assertEquals(listOf(6, View.VISIBLE, false, true, "Pay ₹250.00", 2, "https://logos.invalid/128/bank2.png", "bank 2", tag.imageUrl),
            listOf(cards.size, panel.moreOptionsView.visibility, panel.payButton.isEnabled, panel.saveMethod, "${panel.payButton.text}",
                tag.code, tag.imageUrl, tag.name, logo(cards[1], 2131296604)))
        // With exactly six banks, nothing is hidden, so More is gone.
        assertEquals(View.GONE, netBanking(6).moreOptionsView.visibility)
        cards[0].strokeColor = 1
        cards[1].performClick()
        assertEquals(listOf(0, Color.parseColor("#0A7CFF"), true), listOf(cards[0].strokeColor, cards[1].strokeColor, panel.payButton.isEnabled))
        // Unchecking the save box makes the started payment's isSaveMethod false, while saveMethod
        // was true before.
        panel.saveCheckBox.isChecked = false
        panel.payButton.performClick()
        val data = panel.host.v.started.single()
        assertEquals(listOf(PaymentMode.NET_BANKING, "bank2", "bank 2", 2, false, tag.imageUrl),
            listOf(data.paymentMode, data.id, data.name, data.code, data.isSaveMethod, data.imageURL))
        panel.moreOptionsView.performClick()
        // Item index 8 is the ninth bank. Picking it from the dialog puts bank9 in the pay
        // button's tag and clears the highlighted card's stroke.
        shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).clickOnItem(8)
        assertEquals(listOf("bank9", 0), listOf((panel.payButton.tag as PaymentOption).nick, cards[1].strokeColor))
        panel.clickableRow.performClick()
        // Expanding turns the toggler to 180 degrees, sets the open mode to NET_BANKING and
        // disables pay, because the earlier choice is cleared.
        assertEquals(listOf(true, View.VISIBLE, 180f, PaymentMode.NET_BANKING, false),
            listOf(panel.isExpanded, panel.expandableSection.visibility, panel.sectionToggler.view.rotation, panel.host.openMode, panel.payButton.isEnabled))
        panel.clickableRow.performClick()
        assertEquals(listOf(false, View.GONE, 0f, null), listOf(panel.isExpanded, panel.expandableSection.visibility, panel.sectionToggler.view.rotation, panel.host.openMode))
    }

    @Test
    fun walletAndPayLaterPanelsListEveryOption() {
        val w = wallet(4)
        val card = (w.moreOptionsView as GridLayout).getChildAt(3)
        // The wallet grid holds all four cards, and the phone field is prefilled from the
        // customer.
        assertEquals(listOf(4, "WALLET 4", "https://logos.invalid/wallets/wallet4.png", "9876543210", false, true),
            listOf((w.moreOptionsView as GridLayout).childCount, (card.tag as PaymentOption).display, logo(card, 2131296607),
                "${(w.payClickListener as TextView).text}", w.payButton.isEnabled, w.saveMethod))
        // An empty customer phone leaves the field empty.
        assertEquals("", "${(wallet(1, "").payClickListener as TextView).text}")
        val p = payLater(7)
        assertEquals(listOf(7, "https://logos.invalid/paylater/later7.png", "9876543210"),
            listOf(cards(p).size, logo(cards(p)[6], 2131296605), "${(p.moreOptionsView as TextView).text}"))
        // launchMode sets each host's open mode to the panel's payment mode and expands the panel.
        p.launchMode(); w.launchMode()
        assertEquals(listOf(PaymentMode.PAY_LATER, PaymentMode.WALLET, true), listOf(p.host.openMode, w.host.openMode, p.isExpanded))
    }

    /**
     * Pay is enabled only when an option is chosen and the phone has ten digits. The phone check
     * runs again on every text change.
     */
    @Test
    fun phoneEditsEnablePayOnlyForAChosenOptionAndTenDigits() {
        val w = wallet(2, "")
        val phone = w.payClickListener as TextView
        phone.text = "9876543210"
        // Ten digits alone are not enough while no option is in the pay button's tag.
        assertFalse(w.payButton.isEnabled)
        // Sets the tag directly, with no card tap, so only the phone check is under test.
        w.payButton.tag = w.paymentOptions[0]
        phone.text = "987654321"
        assertFalse(w.payButton.isEnabled)
        phone.text = "9876543210"
        assertTrue(w.payButton.isEnabled)
    }
}
