/*
 * Launches the main activity through its full lifecycle and prints the application and activity
 * class names, followed by the view tree with each view's size; it makes no assertions.
 */
package com.welteno

import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start: launches MainActivity under Robolectric and prints what it shows (README). */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // setup() drives the activity through create, start, resume and visible, so the decor view
        // has been laid out before printing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("application: ${activity.application.javaClass.name}")
        println("activity: ${activity.javaClass.name}")
        print(activity.window.decorView, "")
    }

    /**
     * Recurses depth first, adding two spaces of indentation per level, and prints the sizes as
     * laid out under Robolectric.
     */
    private fun print(view: View, indent: String) {
        println("$indent${view.javaClass.name} ${view.width}x${view.height}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
