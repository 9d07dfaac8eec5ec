// Stand-in for React Native's ReactActivity: reaches the host through the application and shows its root view.
package com.facebook.react

import android.app.Activity
import android.os.Bundle

open class ReactActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ReactRootView(this, (application as ReactApplication).reactHost))
    }
}
