package results

/** How a piece of encoder work ended: its result value. */
class Outcome(@JvmField val value: Any?)
