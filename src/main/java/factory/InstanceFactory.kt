package factory

import provide.InstanceProvider

/**
 * A provider that builds a new instance on each call.
 */
interface InstanceFactory : InstanceProvider
