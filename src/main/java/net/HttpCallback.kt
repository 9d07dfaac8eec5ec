package net

import connection.HttpCall
import java.io.IOException

/**
 * Told how an HTTP call ended.
 */
interface HttpCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun onFailure(call: HttpCall, e: IOException)
}
