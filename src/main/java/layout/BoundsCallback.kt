package layout

import android.view.View

/**
 * The parent's usable bounds and a child's bounds along one axis.
 */
interface BoundsCallback {
    fun getChildAt(index: Int): View?

    fun getParentStart(): Int

    fun getParentEnd(): Int

    fun getChildStart(view: View): Int

    fun getChildEnd(view: View): Int
}
