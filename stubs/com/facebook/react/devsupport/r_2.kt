// Stand-in for React Native dev support's current-activity supplier (shrunk as r_2): get() is the context while it lives.
package com.facebook.react.devsupport

import android.content.Context
import java.lang.ref.WeakReference

class r_2(context: Context?) {
    private val ref = WeakReference(context)

    fun get(): Context? = ref.get()
}
