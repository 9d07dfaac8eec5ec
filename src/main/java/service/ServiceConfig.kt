package service

/**
 * A service's configuration.
 */
class ServiceConfig
