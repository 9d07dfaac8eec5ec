package payment.ui.methods

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.api.utils.CFUPIUtil
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cashfree.pg.core.api.CFTheme
import com.cashfree.pg.core.hidden.network.response.models.config.*
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Example (README): opens each payment panel (UPI, net banking, wallet, pay later) in a checkout activity on made-up
 * apps and options, and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class PanelsStart {
    @Test
    fun start() {
        val upi = Checkout.upi(Checkout.upiApps("com.example.pay", "net.one97.paytm", "a", "b", "c", "d", "com.phonepe.app"))
        upi.launchMode()
        println("UPI view, open mode ${upi.activity.openMode}:")
        Checkout.texts(upi.rootView).forEach { println("  $it") }
        for ((name, panel) in listOf("net banking" to Checkout.netBanking(9), "wallet" to Checkout.wallet(4),
                "pay later" to Checkout.payLater(3))) {
            panel.launchMode()
            println("$name panel, open mode ${panel.host.openMode}:")
            Checkout.texts(panel.rootView).forEach { println("  $it") }
        }
    }
}

/** Shared by the panels' tests and example: a checkout activity, theme, order and options made up here. */
object Checkout {
    val theme = CFTheme("#222222", "#FFFFFF", "#0A7CFF")
    val order = OrderDetails("order_7", 250.0, "INR")

    fun options(n: Int, kind: String) = (1..n).map { PaymentOption("$kind$it", "${kind.uppercase()} $it", it).apply { sanitizedName = "$kind $it" } }

    fun group(): ViewGroup {
        val activity = Robolectric.buildActivity(CashfreeNativeCheckoutActivity::class.java).setup().get()
        return FrameLayout(activity).also { activity.setContentView(it) }
    }

    /** Apps with a real (1x1 PNG) icon, named after their id. */
    fun upiApps(vararg ids: String) = ids.map { CFUPIApp(it, String(CFUPIUtil.encodeIcon(ColorDrawable(Color.RED))), it.uppercase()) }

    /** The UPI view on [apps], grid filled. */
    fun upi(apps: List<CFUPIApp>, vpa: Boolean = true, scan: Boolean = true): UpiPaymentView {
        val group = group()
        return UpiPaymentView(group, order, vpa, scan, theme, ArrayList(apps), host(group)).also { idle() }
    }

    fun host(panel: View) = panel.context as CashfreeNativeCheckoutActivity
    fun netBanking(n: Int) = group().let { PaymentOptionsPanel(it, theme, order, host(it), options(n, "bank")) }
    fun wallet(n: Int, phone: String? = "9876543210") =
        group().let { PaymentOptionsPanel(it, options(n, "wallet"), order, Customer(phone), theme, host(it), 2) }
    fun payLater(n: Int, phone: String? = "9876543210") =
        group().let { PaymentOptionsPanel(it, options(n, "later"), order, Customer(phone), theme, host(it), 1) }

    /** Every shown text of a view tree, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().ifEmpty { view.hint?.let { "[$it]" } ?: "" }).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
