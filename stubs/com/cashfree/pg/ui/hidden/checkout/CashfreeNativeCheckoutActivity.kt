// Stand-in for the payment gateway's native checkout screen: the options dialog it shows (s0) and its theme (o0).
package com.cashfree.pg.ui.hidden.checkout

import android.app.Activity
import app.checkoutui.OptionsDialog

open class CashfreeNativeCheckoutActivity : Activity() {
    @JvmField
    var s0: OptionsDialog? = null

    @JvmField
    var o0: Any? = null
}
