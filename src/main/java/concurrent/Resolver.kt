package concurrent

/** Attaches a [Completer] to a future and returns the future's debug tag. */
interface Resolver {
    fun attachCompleter(completer: Completer): Any
}
