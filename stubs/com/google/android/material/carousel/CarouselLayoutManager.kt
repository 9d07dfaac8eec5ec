// Stand-in for Material's CarouselLayoutManager: l0() runs the keyline refresh it was built with.
package com.google.android.material.carousel

class CarouselLayoutManager(private val refresh: Runnable) {
    fun l0() {
        refresh.run()
    }
}
