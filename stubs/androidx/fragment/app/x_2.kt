// Stand-in for AndroidX's FragmentActivity (shrunk as x_2): invalidateMenu() asks the platform to rebuild the options menu.
package androidx.fragment.app

import android.app.Activity

open class x_2 : Activity() {
    fun invalidateMenu() {
        invalidateOptionsMenu()
    }
}
