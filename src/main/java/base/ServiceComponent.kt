package base

/**
 * A part of a service that does its work through [service].
 */
open class ServiceComponent(@JvmField val service: Any?)
