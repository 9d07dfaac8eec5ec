package app.telemetry

/** Names the API a telemetry client reports for. */
data class TelemetryConfig(@JvmField val apiName: String) {
    companion object {
        /** No API named. */
        @JvmField
        val NONE = TelemetryConfig("")
    }
}
