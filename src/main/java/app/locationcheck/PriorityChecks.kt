package app.locationcheck

/** Checks location request priorities. */
object PriorityChecks {
    /** Accepts 100 (high accuracy), 102 (balanced), 104 (low power) and 105 (passive). */
    @JvmStatic
    fun validate(priority: Int) {
        require(priority == 100 || priority == 102 || priority == 104 || priority == 105) {
            "priority $priority must be a Priority.PRIORITY_* constant"
        }
    }
}
