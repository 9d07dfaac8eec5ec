package screens

import android.content.Context
import android.widget.FrameLayout

import com.facebook.react.uimanager.events.EventDispatcher

/** A React Native screen: a view whose events go to [reactEventDispatcher], null while React has not attached it. */
class Screen(context: Context) : FrameLayout(context) {
    @JvmField
    var reactEventDispatcher: EventDispatcher? = null
}
