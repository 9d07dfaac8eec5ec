package app.layout

import android.view.View

/**
 * A child's span against its parent's. [flags] holds four 3-bit masks (1 greater, 2 equal, 4 less)
 * comparing child start/parent start, child start/parent end, child end/parent start, child end/parent end.
 */
class FrameBounds {
    @JvmField var flags = 0
    @JvmField var parentStart = 0
    @JvmField var parentEnd = 0
    @JvmField var childStart = 0
    @JvmField var childEnd = 0

    private fun compare(x: Int, y: Int): Int = if (x > y) 1 else if (x == y) 2 else 4

    fun matches(): Boolean {
        val results = intArrayOf(compare(childStart, parentStart), compare(childStart, parentEnd),
                compare(childEnd, parentStart), compare(childEnd, parentEnd))
        for (index in results.indices) {
            val mask = (flags shr (index * 4)) and 7
            if (mask != 0 && mask and results[index] == 0) {
                return false
            }
        }
        return true
    }
}

/** A parent's span and its children's, along one axis. */
interface FrameTracker {
    fun getParentStart(): Int

    fun getParentEnd(): Int

    fun getChildAt(index: Int): View

    fun getChildStart(view: View): Int

    fun getChildEnd(view: View): Int
}
