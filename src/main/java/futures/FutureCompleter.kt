package futures

/** Completes a pending future: one class under both names. */
typealias FutureCompleter = completer.FutureCompleter
