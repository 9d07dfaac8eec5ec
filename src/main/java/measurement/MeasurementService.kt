package measurement

/**
 * The measurement service; [log] is usable once initialized.
 */
class MeasurementService(@JvmField val log: MeasurementLog) {
    companion object {
        /** Throws IllegalStateException when [log] is not initialized. */
        @JvmStatic
        fun checkInitialized(log: MeasurementLog) {
            check(log.initialized) { "Component not initialized" }
        }
    }
}
