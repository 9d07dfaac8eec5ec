package app.telemetry

/** Telemetry events logged together. */
data class TelemetryBatch(@JvmField val telemetryType: Int, @JvmField val events: List<TelemetryEvent>)
