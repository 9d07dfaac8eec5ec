package http

import http.connection.HttpCall
import java.io.IOException

/**
 * Told how an HTTP call ended: with a response, or with an I/O failure.
 */
interface HttpCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun onFailure(call: HttpCall, e: IOException)
}
