package diagnostics

/** The payment analytics log: the same as app.logging.LogTool. */
typealias AnalyticsLogger = app.logging.LogTool
