/*
 * Callback receiving an upload's status, failure if any, body and headers.
 */
package measurement

import java.io.IOException

interface UploadListener {
    fun onNetworkResult(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
