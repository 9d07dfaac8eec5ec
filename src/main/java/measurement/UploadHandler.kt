package measurement

import java.io.IOException

/**
 * Handles the result of an upload: status, the failure if any, response body and headers.
 */
fun interface UploadHandler {
    fun handleNetworkResult(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
