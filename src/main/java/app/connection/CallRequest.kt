package app.connection

/** An HTTP call to [url]. */
class CallRequest(@JvmField val url: String)
