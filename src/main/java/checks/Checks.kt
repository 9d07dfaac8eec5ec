package checks

/** State checks; the same as [Preconditions]. */
typealias Checks = Preconditions
