package app.telemetry

/** One API call's telemetry: method key, result status and timings. */
data class TelemetryEvent(
    @JvmField val methodKey: Int,
    @JvmField val resultStatusCode: Int,
    @JvmField val connectionResultStatusCode: Int,
    @JvmField val startTimeMillis: Long,
    @JvmField val endTimeMillis: Long,
    @JvmField val callingModuleId: String?,
    @JvmField val callingEntryPoint: String?,
    @JvmField val serviceId: Int,
    @JvmField val latencyMillis: Int
)
