package logging

/** Argument and state checks; the same as [checks.Preconditions]. */
typealias Preconditions = checks.Preconditions
