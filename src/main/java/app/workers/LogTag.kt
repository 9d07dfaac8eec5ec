package app.workers

/** The log tag of the constraint-tracking worker. */
object LogTag {
    @JvmField
    val tag = "WM-ConstraintTrkngWrkr"
}
