package backend

import config.ConfigBuilder
import priority.Priority

/**
 * The scheduler's config: a [BackendConfig] for each [Priority].
 */
class Registry(@JvmField val builder: ConfigBuilder, @JvmField val configs: MutableMap<Priority?, BackendConfig?>)
