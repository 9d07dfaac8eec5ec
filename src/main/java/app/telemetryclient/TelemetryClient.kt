package app.telemetryclient

import android.content.Context
import app.api.ApiSettings
import app.telemetry.TelemetryBatch
import app.telemetry.TelemetryConfig
import app.util.TimestampCallback

/**
 * Logs telemetry batches to Play services' telemetry service. With no service here, each batch is
 * kept in [logged] and its task completes at once.
 */
class TelemetryClient(
    @JvmField val context: Context,
    @JvmField val activity: android.app.Activity?,
    @JvmField val api: String,
    @JvmField val config: TelemetryConfig,
    @JvmField val settings: ApiSettings
) {
    @JvmField
    val logged = ArrayList<TelemetryBatch>()

    fun log(batch: TelemetryBatch): LogTask {
        logged.add(batch)
        return LogTask()
    }

    /** A completed log call: listeners added hear of it at once. */
    class LogTask {
        fun addListener(listener: TimestampCallback): LogTask {
            listener.onSuccess(null)
            return this
        }
    }

    companion object {
        @JvmField
        val API = "ClientTelemetry.API"
    }
}
