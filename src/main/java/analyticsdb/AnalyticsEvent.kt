package analyticsdb

/** A stored analytics event and its row [id]. */
class AnalyticsEvent(@JvmField val id: String)
