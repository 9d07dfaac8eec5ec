// Stand-in for React Native Fabric's SurfaceMountingManager: a() runs the mounting step it was built with.
package com.facebook.react.fabric.mounting

class SurfaceMountingManager(private val step: Runnable) {
    companion object {
        @JvmStatic
        fun a(manager: SurfaceMountingManager) {
            manager.step.run()
        }
    }
}
