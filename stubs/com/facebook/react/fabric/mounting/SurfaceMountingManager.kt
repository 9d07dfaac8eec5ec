// Stand-in for React Native Fabric's SurfaceMountingManager: a() runs the mounting step it was built with, b() attaches a surface's root view.
package com.facebook.react.fabric.mounting

import android.view.View

class SurfaceMountingManager(private val step: Runnable) {
    @JvmField
    var rootView: View? = null

    companion object {
        @JvmStatic
        fun a(manager: SurfaceMountingManager) {
            manager.step.run()
        }

        @JvmStatic
        fun b(manager: SurfaceMountingManager, rootView: View) {
            manager.rootView = rootView
        }
    }
}
