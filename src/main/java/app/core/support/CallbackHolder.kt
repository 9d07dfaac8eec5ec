package app.core.support

/** Holds the callback a pending operation reports to. */
class CallbackHolder(@JvmField var callback: Any?)
