package app.checkoutui

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import app.checkout.PaymentOptionsResult
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails

/** Lists the payment options of [result] for an order; a tap hands the option to [listener] and closes the dialog. */
class OptionsDialog(
    context: Context,
    @JvmField val result: PaymentOptionsResult,
    @JvmField val order: OrderDetails?,
    @JvmField val theme: Any?,
    @JvmField val listener: OptionListener,
    @JvmField val kind: Int,
) : Dialog(context) {
    init {
        setContentView(ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, result.options.toList())
            setOnItemClickListener { _, _, position, _ ->
                listener.onOptionSelected(result.options[position])
                dismiss()
            }
        })
    }

    /** Hears the option chosen in the dialog. */
    fun interface OptionListener {
        fun onOptionSelected(option: Any?)
    }
}
