package components

/**
 * The service whose meta-data lists the component registrars.
 */
class DiscoveryConfig(@JvmField val serviceClass: Class<*>)
