package app.measurement

/** The measurement component a telemetry client reports for. */
class MeasurementContext
