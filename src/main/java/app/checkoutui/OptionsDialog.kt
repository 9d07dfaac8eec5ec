package app.checkoutui

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import app.checkout.PaymentOptionsResult
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails

/** Lists the payment options of [result] for an order; [listener] hears the choice. */
class OptionsDialog(
    context: Context,
    @JvmField val result: PaymentOptionsResult,
    @JvmField val order: OrderDetails?,
    @JvmField val theme: Any?,
    @JvmField val listener: Any?,
    @JvmField val kind: Int,
) : Dialog(context) {
    init {
        setContentView(ListView(context).apply { adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, result.options.toList()) })
    }
}
