package holders

/** Holds the latest value. */
class ValueBox(@JvmField var current: Any?)
