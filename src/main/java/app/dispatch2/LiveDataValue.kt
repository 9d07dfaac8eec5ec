package app.dispatch2

/** A LiveData value wrapping the [observable] value it carries. */
class LiveDataValue(@JvmField val observable: Any?)
