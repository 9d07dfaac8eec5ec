package concurrent

/** Completes the future it is attached to. */
class Completer
