package app.camera

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption

/** Orders payment options; kind 3 orders net-banking banks by their display name. */
class KindComparator(@JvmField val kind: Int) : Comparator<PaymentOption> {
    override fun compare(a: PaymentOption, b: PaymentOption): Int =
        a.getDisplay().orEmpty().compareTo(b.getDisplay().orEmpty(), ignoreCase = true)
}
