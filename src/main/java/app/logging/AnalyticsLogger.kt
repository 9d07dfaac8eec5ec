package app.logging

/** The payment analytics log: the same as [LogTool]. */
typealias AnalyticsLogger = LogTool
