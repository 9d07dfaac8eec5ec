package app.widgets

/**
 * A laid-out widget. Dimension behaviours per axis: 1 fixed, 3 match-constraint; a match default of
 * 4 means the ratio decides the size.
 */
open class Widget {
    @JvmField
    val dimensionBehaviors = intArrayOf(1, 1)

    @JvmField
    var dimensionRatio = 0.0f

    @JvmField
    val matchConstraintDefaults = intArrayOf(0, 0)

    @JvmField
    var hasBaseline = false

    @JvmField
    var baselineDistance = 0

    private var currentWidth = 0
    private var currentHeight = 0

    fun width(): Int = currentWidth

    fun height(): Int = currentHeight

    open fun setWidth(width: Int) {
        currentWidth = width
    }

    open fun setHeight(height: Int) {
        currentHeight = height
    }

    fun setBaselineDistance(distance: Int) {
        baselineDistance = distance
    }
}
