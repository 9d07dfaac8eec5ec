package app.measure

/** What a widget is measured with and what the measurer answers; behaviour 1 is fixed, 3 match-constraint. */
class Measure {
    @JvmField
    var horizontalBehavior = 0

    @JvmField
    var verticalBehavior = 0

    @JvmField
    var horizontalDimension = 0

    @JvmField
    var verticalDimension = 0

    @JvmField
    var strategy = 0

    @JvmField
    var measuredWidth = 0

    @JvmField
    var measuredHeight = 0

    @JvmField
    var measuredBaseline = 0

    @JvmField
    var needsSolverPass = false

    @JvmField
    var measuredHasBaseline = false
}
