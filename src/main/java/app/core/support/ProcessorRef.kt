package app.core.support

/**
 * Points at the surface processor a processing node hands its outputs to.
 */
class ProcessorRef(@JvmField val processor: Any?)
