package messaging

import android.os.Bundle
import tasks.PendingTask

/**
 * Sends a request Bundle to the service and gives the task of its response.
 */
fun interface RpcClient {
    fun sendRequest(data: Bundle?): PendingTask
}
