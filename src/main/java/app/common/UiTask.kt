package app.common

import com.facebook.react.devsupport.interfaces.DevLoadingViewManager

/**
 * A UI-thread task picked by [kind]; kind 7 shows the dev bundle's download progress
 * ([message], [done] of [total]) on the loading indicator.
 */
class UiTask(
    @JvmField val kind: Int,
    @JvmField val done: Int?,
    @JvmField val total: Int?,
    @JvmField val indicator: DevLoadingViewManager,
    @JvmField val message: String?
) : Runnable {
    override fun run() {
        when (kind) {
            7 -> indicator.updateProgress(message, done, total)
        }
    }
}
