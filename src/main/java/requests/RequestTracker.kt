package requests

/** Requests in flight keyed by their de-duplication key. */
class RequestTracker(@JvmField val pending: Any)
