package app.registry

/** A registry of image decoders, sized for [capacity] entries. */
class Registry(@JvmField val capacity: Int)
