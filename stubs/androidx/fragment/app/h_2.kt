// Stand-in for AndroidX Fragment's special-effects controller (shrunk as h_2): its container (a).
package androidx.fragment.app

import android.view.ViewGroup

class h_2(@JvmField val a: ViewGroup)
