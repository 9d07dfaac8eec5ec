package app.shared

/** A component binding: the target it binds. */
class Binding(@JvmField val target: Any?)
