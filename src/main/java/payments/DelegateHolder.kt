package payments

import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity

/** Points an order's config callback at the checkout [activity] it fills in. */
class DelegateHolder(@JvmField val activity: CFDropSeamlessActivity)
