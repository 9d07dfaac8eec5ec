package analytics

/** Sends analytics events; [repository] holds the store they are kept in. */
class AnalyticsReporter(@JvmField val repository: Any?)
