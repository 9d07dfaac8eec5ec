package upi.dialog

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
