package layout

import android.graphics.Rect
import android.view.ViewGroup

/**
 * A list item's margins and the insets its decorations add around it.
 */
class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    val decorInsets = Rect()
}
