package factory

/** What a service client factory builds from. */
class FactoryInputs(@JvmField val config: Any?, @JvmField val serviceHolder: Any?)
