package state

/** A state change handed to listeners. */
class StateUpdate(@JvmField val state: Int)
