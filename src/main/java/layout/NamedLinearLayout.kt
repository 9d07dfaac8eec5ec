package layout

import android.content.Context
import android.widget.LinearLayout

/**
 * Has no AttributeSet constructor, so it can't be inflated from XML.
 */
class NamedLinearLayout(context: Context) : LinearLayout(context) {
    // The name is accepted but not used by this layout.
    internal fun setName(name: String) {
    }
}
