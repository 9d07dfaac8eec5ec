// Stand-in for React Native's root view: an empty frame bound to the host; no JavaScript renders.
package com.facebook.react

import android.content.Context
import android.widget.FrameLayout

class ReactRootView(context: Context, @JvmField val reactHost: ReactHost?) : FrameLayout(context)
