package checks

import android.view.View

import com.facebook.react.ReactRootView

/** View helpers for React views. */
object ViewUtils {
    /** The surface a view is shown in: the id of the React root above it, or -1 when it is under none. */
    @JvmStatic
    fun surfaceIdOf(view: View): Int {
        var parent = view.parent
        while (parent != null && parent !is ReactRootView) {
            parent = parent.parent
        }
        return (parent as ReactRootView?)?.id ?: -1
    }
}
