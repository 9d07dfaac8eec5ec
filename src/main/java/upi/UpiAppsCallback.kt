package upi

import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity

/** Takes the installed UPI apps for a checkout: keeps them on the [activity] and shows them. */
class UpiAppsCallback(@JvmField val activity: CFDropSeamlessActivity) {
    fun onUPIApps(apps: ArrayList<CFUPIApp>) {
        activity.x = apps
        activity.h()
    }
}
