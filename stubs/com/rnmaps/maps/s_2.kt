// Stand-in for react-native-maps' map view (shrunk as s_2): k() runs the map step it was built with.
package com.rnmaps.maps

class s_2(private val step: Runnable) {
    fun k() {
        step.run()
    }
}
