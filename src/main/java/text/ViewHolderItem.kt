package text

import android.graphics.Typeface
import android.widget.TextView

/** A text item that takes a loaded font: [updateTypeface] keeps it, [refresh] shows it on [view]. */
class ViewHolderItem(@JvmField val view: TextView) {
    @JvmField
    var typeface: Typeface? = null

    /** Keeps [typeface]; false when it is the one already kept. */
    fun updateTypeface(typeface: Typeface?): Boolean {
        if (this.typeface == typeface) {
            return false
        }
        this.typeface = typeface
        return true
    }

    /** Shows the kept typeface; [force] lays the view out again even when it is already shown. */
    fun refresh(force: Boolean) {
        if (force || view.typeface != typeface) {
            view.typeface = typeface
            view.requestLayout()
        }
    }
}
