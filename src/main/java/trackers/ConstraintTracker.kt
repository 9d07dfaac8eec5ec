package trackers

/** Reads one piece of device state that work constraints depend on. */
class ConstraintTracker(private val reader: () -> Any?) {
    fun readSystemState(): Any? = reader()
}
