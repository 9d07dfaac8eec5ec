package payment.ui.methods

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentOptionClickListenerTest {
    private val panel = Checkout.payLater(3)
    private val cards = (panel.cardViews as List<*>).map { it as MaterialCardView }
    private val phone = panel.moreOptionsView as TextView
    private val phoneBox = panel.payClickListener as TextInputLayout

    @Test
    fun cardSelectsOptionAndPayEnablesOnlyForTenDigits() {
        cards[0].strokeColor = 1
        phoneBox.isErrorEnabled = true
        cards[1].performClick()
        assertEquals(listOf(0, Color.parseColor("#0A7CFF"), false, cards[1].tag, true),
            listOf(cards[0].strokeColor, cards[1].strokeColor, phoneBox.isErrorEnabled, panel.payButton.tag, panel.payButton.isEnabled))
        for (digits in listOf("987654321", "98765432101")) {
            phone.text = digits
            cards[2].performClick()
            assertFalse(panel.payButton.isEnabled)
        }
    }

    @Test
    fun payStartsAPayLaterPayment() {
        phone.text = "9123456789"
        cards[2].performClick()
        panel.payButton.performClick()
        val data = panel.host.v.started.single()
        assertEquals(listOf(PaymentMode.PAY_LATER, "later3", "later 3", "9123456789", 3, "https://logos.invalid/paylater/later3.png", true),
            listOf(data.paymentMode, data.id, data.name, data.phoneNo, data.code, data.imageURL, data.isSaveMethod))
        val event = AnalyticsUtil.events.last()
        assertEquals(UserEvents.cfevent_payment_method_select to mapOf("payment_mode" to "PAY_LATER", "payment_method" to "LATER 3"),
            event.key to event.value)
    }

    @Test
    fun headerTogglesTheSection() {
        cards[0].performClick()
        panel.clickableRow.performClick()
        assertEquals(listOf(true, View.VISIBLE, PaymentMode.PAY_LATER, false, 0),
            listOf(panel.expanded, panel.expandableSection.visibility, panel.host.openMode, panel.payButton.isEnabled, cards[0].strokeColor))
        panel.clickableRow.performClick()
        assertEquals(listOf(false, View.GONE, null, 0f), listOf(panel.expanded, panel.expandableSection.visibility, panel.host.openMode,
            panel.sectionToggler.view.rotation))
    }
}
