// Stand-in for AndroidX Fragment's special-effects operation (shrunk as b0_2): the final state (a) to apply to the fragment's (c) view.
package androidx.fragment.app

import android.view.View
import android.view.ViewGroup

class b0_2(@JvmField val a: State, @JvmField val c: Fragment) {
    enum class State {
        VISIBLE, GONE, INVISIBLE, REMOVED;

        /** applyState: REMOVED takes the view out of its parent; the others set its visibility. */
        fun a(view: View) {
            when (this) {
                VISIBLE -> view.visibility = View.VISIBLE
                GONE -> view.visibility = View.GONE
                INVISIBLE -> view.visibility = View.INVISIBLE
                REMOVED -> (view.parent as? ViewGroup)?.removeView(view)
            }
        }
    }
}
