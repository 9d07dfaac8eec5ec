package app.shared

/** A component binding: the type it binds, its key, and the target it binds it to. */
class Binding(@JvmField val key: Class<*>, @JvmField val target: Any?)
