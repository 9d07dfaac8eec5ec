package constraints

/** Log tag of the work-constraints tracker. */
object ConstraintsLogging {
    const val TAG = "WM-WorkConstraintsTracker"
}
