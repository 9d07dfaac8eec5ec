package api

/**
 * Names one client of an [ApiManager].
 */
data class ClientKey(@JvmField val name: String)
