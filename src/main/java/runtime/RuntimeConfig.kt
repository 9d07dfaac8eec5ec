package runtime

/** The runtime's settings a service client is built with. */
open class RuntimeConfig
