// Stand-in for VisionCamera's frame-processor scheduler: a() triggers the work it was built with.
package com.mrousavy.camera.frameprocessors

class VisionCameraScheduler(private val work: Runnable) {
    companion object {
        @JvmStatic
        fun a(scheduler: VisionCameraScheduler) {
            scheduler.work.run()
        }
    }
}
