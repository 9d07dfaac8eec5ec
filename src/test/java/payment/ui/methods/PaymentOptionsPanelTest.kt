package payment.ui.methods

import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.TextView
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
    private val blue = Color.parseColor("#0A7CFF")
    private fun cards(panel: PaymentOptionsPanel) = (panel.cardViews as List<*>).map { it as MaterialCardView }
    private fun strokes(cards: List<MaterialCardView>) = cards.map { it.strokeColor }
    private fun logo(card: View, id: Int) = card.findViewById<CFNetworkImageView>(id)!!.url

    @Test
    fun netBankingShowsSixOfNineBanksWithMoreAndPays() {
        val panel = netBanking(9)
        val cards = cards(panel)
        val tag = cards[1].tag as PaymentOptionTag
        assertEquals(listOf(6, View.VISIBLE, false, true, true, "Pay ₹250.00"), listOf(cards.size, panel.moreOptionsView.visibility,
            panel.payButton.isEnabled, panel.saveCheckBox.isChecked, panel.saveMethod, "${panel.payButton.text}"))
        assertEquals(listOf(2, "https://logos.invalid/128/bank2.png", "bank 2", tag.imageUrl, "bank 2"),
            listOf(tag.code, tag.imageUrl, tag.name, logo(cards[1], 2131296604), "${cards[1].findViewById<TextView>(2131296978)!!.text}"))
        assertEquals(View.GONE, netBanking(6).moreOptionsView.visibility)
        // a card picks the bank: analytics, only that card outlined, pay enabled; pay hands it to the host
        cards[0].strokeColor = blue
        cards[1].performClick()
        assertEquals(listOf(0, blue), strokes(cards).take(2))
        panel.saveCheckBox.isChecked = false
        panel.payButton.performClick()
        val data = panel.host.v.started.single()
        assertEquals(listOf(PaymentMode.NET_BANKING, "bank2", "bank 2", 2, false, tag.imageUrl),
            listOf(data.paymentMode, data.id, data.name, data.code, data.isSaveMethod, data.imageURL))
        // "more" lists all nine; a pick goes to the pay button
        panel.moreOptionsView.performClick()
        shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).clickOnItem(8)
        assertEquals("bank9", (panel.payButton.tag as PaymentOption).nick)
        assertEquals(listOf(0, 0), strokes(cards).take(2))
    }

    @Test
    fun netBankingHeaderTogglesAndHighlightIndexClears() {
        val panel = netBanking(3)
        panel.clickableRow.performClick()
        assertEquals(listOf(true, View.VISIBLE, 180f, PaymentMode.NET_BANKING),
            listOf(panel.isExpanded, panel.expandableSection.visibility, panel.sectionToggler.view.rotation, panel.host.openMode))
        cards(panel).forEach { it.strokeColor = blue }
        panel.payButton.isEnabled = true
        panel.highlightIndex(3)
        assertEquals(listOf(0, 0, blue), strokes(cards(panel)))
        assertTrue(panel.payButton.isEnabled)
        panel.clickableRow.performClick()
        assertEquals(listOf(false, View.GONE, 0f, null, false, listOf(0, 0, 0)), listOf(panel.isExpanded,
            panel.expandableSection.visibility, panel.sectionToggler.view.rotation, panel.host.openMode, panel.payButton.isEnabled, strokes(cards(panel))))
    }

    @Test
    fun walletAndPayLaterPanelsListEveryOption() {
        val w = wallet(4)
        val grid = w.moreOptionsView as androidx.gridlayout.widget.GridLayout
        val card = grid.getChildAt(3) as MaterialCardView
        assertEquals(listOf(4, "WALLET 4", "https://logos.invalid/wallets/wallet4.png", "9876543210", false, true),
            listOf(grid.childCount, (card.tag as PaymentOption).display, logo(card, 2131296607), "${(w.payClickListener as TextView).text}",
                w.payButton.isEnabled, w.saveCheckBox.isChecked))
        assertEquals("", (wallet(1, "").payClickListener as TextView).text.toString())
        val p = payLater(7)
        assertEquals(listOf(7, "https://logos.invalid/paylater/later7.png", "later 7", "9876543210"),
            listOf(cards(p).size, logo(cards(p)[6], 2131296605), (cards(p)[6].tag as PaymentOption).sanitizedName, "${(p.moreOptionsView as TextView).text}"))
        p.launchMode(); w.launchMode()
        assertEquals(listOf(PaymentMode.PAY_LATER, PaymentMode.WALLET, true, true), listOf(p.host.openMode, w.host.openMode, p.isExpanded, w.isExpanded))
    }

    @Test
    fun selectionHelpersClearOtherOutlinesAndNullDisablesPay() {
        val p = payLater(3)
        cards(p).forEach { it.strokeColor = blue }
        p.payButton.isEnabled = true
        p.updateSelection(cards(p)[1].tag as PaymentOption)
        assertEquals(listOf(0, blue, 0, true), strokes(cards(p)) + p.payButton.isEnabled)
        p.updateSelection(null)
        assertFalse(p.payButton.isEnabled)
        val w = wallet(3)
        val grid = w.moreOptionsView as androidx.gridlayout.widget.GridLayout
        val walletCards = (0 until 3).map { grid.getChildAt(it) as MaterialCardView }.onEach { it.strokeColor = blue }
        w.payButton.isEnabled = true
        w.highlightOption(walletCards[2].tag as PaymentOption)
        assertEquals(listOf(0, 0, blue, true), strokes(walletCards) + w.payButton.isEnabled)
        w.highlightOption(null)
        assertFalse(w.payButton.isEnabled)
    }

    @Test
    fun phoneEditsEnablePayOnlyForAChosenOptionAndTenDigits() {
        val w = wallet(2, "")
        val phone = w.payClickListener as TextView
        phone.text = "9876543210"
        assertFalse(w.payButton.isEnabled)
        w.payButton.tag = w.paymentOptions[0]
        phone.text = "987654321"
        assertFalse(w.payButton.isEnabled)
        phone.text = "9876543210"
        assertTrue(w.payButton.isEnabled)
    }
}
