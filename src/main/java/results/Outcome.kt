package results

/** How a piece of encoder work ended: [value] on success, [error] on failure. */
class Outcome(@JvmField val value: Any?, @JvmField val error: Throwable?)
