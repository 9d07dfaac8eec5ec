/*
 * Each accessor reads the wrapped ViewGroup at call time; nothing is cached.
 */
package layout

import android.view.View
import android.view.ViewGroup

/**
 * Lays out a list's children in [list].
 */
class ListLayoutManager(private val list: ViewGroup) {
    val layoutHeight: Int
        get() = list.height

    fun getPaddingTop(): Int = list.paddingTop

    fun getPaddingBottom(): Int = list.paddingBottom

    /**
     * Null for an index outside the child count.
     */
    fun getChildAt(index: Int): View? = list.getChildAt(index)
}
