/*
 * Opens the UPI apps sheet in a Robolectric activity with three made-up apps, and prints each text
 * view under its resource entry name, followed by each app row. UpiSheet holds the setup shared
 * with the sheet's tests. open sets up the activity and writes any stored app list first. It then
 * builds and shows the dialog and runs pending main-looper work, so the views are filled when it
 * returns.
 */
package upi.dialog

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cashfree.pg.core.api.CFTheme
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.hidden.network.response.models.config.*
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.PreferenceStore

/** Example (README): opens the UPI apps sheet on made-up apps, order and merchant; prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class UpiSheetStart {
    @Test
    fun start() {
        val sheet = UpiSheet.open(UpiSheet.apps("net.one97.paytm", "com.phonepe.app", "com.example.pay"))
        listOf(sheet.titleView, sheet.merchantNameView, sheet.orderIdView, sheet.amountView)
            .forEach { println("${it.resources.getResourceEntryName(it.id)}: ${it.text}") }
        UpiSheet.rows(sheet).forEach { println("app row: $it") }
    }
}

/** Shared by the sheet's tests and example: opens a UPI apps sheet on made-up apps and order. */
object UpiSheet {
    /**
     * Each id becomes an app whose display name is the id in upper case, so ids "a" and "b" show
     * as rows "A" and "B".
     */
    fun apps(vararg ids: String) = ArrayList<Any>(ids.map { CFUPIApp(it, null, it.uppercase()) })

    fun open(apps: ArrayList<Any>, preferred: MutableList<String>? = null, excluded: List<String>? = null,
             saved: String? = null, currency: String = "INR", intent: Intent? = null): UpiAppsDialog {
        // setup() brings the activity to resumed and visible before the dialog is attached to it.
        val activity = Robolectric.buildActivity(CFDropSeamlessActivity::class.java, intent).setup().get()
        // saved is written under "upi_list" before the dialog is built, so the dialog can read it
        // while it is created; null leaves the store as it is.
        saved?.let { PreferenceStore.instance.store!!.putString("upi_list", it) }
        // The order "order_42" for 100.0, the merchant "Acme Store" and the theme colors are
        // fixed, and only the currency varies between tests.
        return UpiAppsDialog(activity, apps, preferred, excluded, OrderDetails("order_42", 100.0, currency),
            MerchantInfo("Acme Store"), CFTheme("#123456", "#FAFAFA"), activity).also { it.show(); idle() }
    }

    /**
     * Reads one name per child of appsList from that row's upi_app_name text view.
     */
    fun rows(sheet: UpiAppsDialog) = (0 until sheet.appsList.childCount)
        .map { sheet.appsList.getChildAt(it).findViewById<TextView>(com.welteno.R.id.upi_app_name)!!.text.toString() }

    /**
     * Advances the paused main looper by one second, which the tests rely on for posted work and
     * overlay fades to finish.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
