package api

import connection.ConnectionStatus

/**
 * A client's connection to a service, told when connecting fails.
 */
fun interface ApiConnection {
    fun onFailure(status: ConnectionStatus)
}
