package common

import connection.ConnectionStatus

/**
 * Told how connecting to a service went.
 */
interface ProgressCallback {
    fun onReport(status: ConnectionStatus)
}
