package app.request

import app.http.WebUrl

/** An HTTP request for [url]. */
class RequestHolder(@JvmField val url: WebUrl)
