package checkout

import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity

/** Hears the checkout's outcome for [activity]. */
class CheckoutListener(@JvmField val activity: CFDropSeamlessActivity)

/** Mode 0 shows the activity's loader, mode 1 hides it. */
class LoaderTask(@JvmField val activity: CFDropSeamlessActivity, @JvmField val mode: Int) : Runnable {
    override fun run() {
        activity.loaderShown = mode == 0
    }
}
