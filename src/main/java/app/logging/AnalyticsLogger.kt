package app.logging

/** The payment analytics log: the same as diagnostics.AnalyticsLogger. */
typealias AnalyticsLogger = diagnostics.AnalyticsLogger
