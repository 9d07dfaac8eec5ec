package client

/**
 * A client of a service reached through an api.ApiManager.
 */
interface ApiClient
