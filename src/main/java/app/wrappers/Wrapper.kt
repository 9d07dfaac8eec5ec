package app.wrappers

/** A settable reference to [value]. */
class Wrapper(@JvmField var value: Any?)
