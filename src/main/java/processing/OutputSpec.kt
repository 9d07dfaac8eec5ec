package processing

/**
 * The use-case targets an output serves, as TargetNames bits.
 */
class OutputSpec(@JvmField val targets: Int)
