// Stand-in for Material's time picker view (shrunk as e_2): m() runs the update it was built with.
package com.google.android.material.timepicker

class e_2(private val update: Runnable) {
    fun m() {
        update.run()
    }
}
