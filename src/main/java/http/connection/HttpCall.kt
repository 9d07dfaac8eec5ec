package http.connection

/**
 * One HTTP request to [url].
 */
class HttpCall(@JvmField val url: String)
