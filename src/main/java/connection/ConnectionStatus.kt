package connection

/**
 * The outcome of connecting to a service, by [code].
 */
class ConnectionStatus(@JvmField val code: Int)
