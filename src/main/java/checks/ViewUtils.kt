package checks

import android.view.View

import com.facebook.react.uimanager.T_2

/** View helpers for React views. */
object ViewUtils {
    /** The surface a view is shown in: its React context's surface id, or -1 outside React. */
    @JvmStatic
    fun surfaceIdOf(view: View): Int = (view.context as? T_2)?.surfaceId ?: -1
}
