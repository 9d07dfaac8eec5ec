package services

import app.core.support.ServiceHolder
import runtime.RuntimeConfig

/** A service client built from its runtime config and service holder. */
class ServiceClient(@JvmField val config: RuntimeConfig, @JvmField val holder: ServiceHolder)
