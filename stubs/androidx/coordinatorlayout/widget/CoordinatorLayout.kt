// Stand-in for AndroidX's CoordinatorLayout: a frame that stacks its children.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.widget.FrameLayout

open class CoordinatorLayout(context: Context) : FrameLayout(context)
