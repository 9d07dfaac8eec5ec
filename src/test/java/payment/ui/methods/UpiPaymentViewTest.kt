package payment.ui.methods

import android.view.View
import com.cashfree.pg.core.api.state.PaymentMode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.ui.methods.Checkout.upi
import payment.ui.methods.Checkout.upiApps

/**
 * Tests how UpiPaymentView lays out its section and how selectTag moves the selection between the
 * VPA field and app cards.
 */
@RunWith(RobolectricTestRunner::class)
class UpiPaymentViewTest {
    /**
     * A null view counts as not shown.
     */
    private fun shown(v: View?) = v?.visibility == View.VISIBLE

    @Test
    fun buildsTheUpiSectionWithPreferredAppsFirstAndMoreSixth() {
        // Eight apps are given, but only six tag views appear. Phone Pe's and Paytm's package ids
        // come first, and the sixth view is the More entry.
        val view = upi(upiApps("x", "net.one97.paytm", "y", "z", "w", "v", "com.phonepe.app", "u"))
        assertEquals(listOf("com.phonepe.app", "net.one97.paytm", "More"), view.tagViews.map { (it as View).tag }.let { listOf(it[0], it[1], it[5]) })
        val scan = view.rootView.findViewById<View>(R.id.scan_and_pay_box)!!
        assertEquals(PaymentMode.QR_CODE, (scan.tag as UpiOptionTag).mode)
        // A built view starts collapsed with the apps panel hidden, autoSelect on, and the VPA
        // input tagged vpa.
        assertEquals(listOf(6, true, true, true, false, false, true, "vpa"), listOf(view.tagViews.size, shown(view.vpaCard), shown(view.titleText),
            shown(scan), shown(view.appsPanel), view.isExpanded, view.autoSelect, view.vpaInput.tag))
        val bare = upi(upiApps("a"), vpa = false, scan = false)
        // With vpa and scan off, the VPA card and scan box are hidden, and one app gives a single
        // tag view.
        assertEquals(listOf(false, false, 1), listOf(shown(bare.vpaCard), shown(bare.rootView.findViewById(R.id.scan_and_pay_box)), bare.tagViews.size))
    }

    @Test
    fun launchModeOpensTheAppsPanelAndSelectTagClearsTheRest() {
        val view = upi(upiApps("a", "b"))
        view.launchMode()
        assertEquals(listOf(true, true, PaymentMode.UPI_INTENT, 180f),
            listOf(view.isExpanded, shown(view.appsPanel), view.activity.openMode, view.chevronIcon.view.rotation))
        // Every app card gets a non-zero stroke, so the test can see which ones selectTag resets.
        val (a, b) = view.tagViews.map { it as com.google.android.material.card.MaterialCardView }.onEach { it.strokeColor = 5 }
        view.vpaInput.setText("me@okaxis")
        view.selectTag("vpa")
        // Selecting the VPA clears every app card's stroke and keeps the typed VPA.
        assertEquals(listOf(0, 0, "me@okaxis"), listOf(a.strokeColor, b.strokeColor, "${view.vpaInput.text}"))
        b.strokeColor = 5
        view.selectTag("b")
        // Selecting app b leaves b's own stroke as set and empties the VPA input.
        assertEquals(listOf(5, ""), listOf(b.strokeColor, "${view.vpaInput.text}"))
    }
}
