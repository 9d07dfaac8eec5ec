package checkout

import android.app.Activity

/**
 * The checkout screen's view; [activity] is set while it is shown.
 */
class CheckoutView(@JvmField val activity: Activity?)
