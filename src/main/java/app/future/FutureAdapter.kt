package app.future

import app.concurrent.ListenableResult
import concurrent.CompleterHolder

/** Makes a future that a resolver completes through the completer it is given. */
object FutureAdapter {
    @JvmStatic
    fun create(resolver: Resolver): ListenableResult {
        val completer = CompleterHolder()
        try {
            resolver.attachCompleter(completer)
        } catch (e: Exception) {
            completer.setException(e)
        }
        return completer.future
    }

    @JvmStatic
    fun from(resolver: Resolver): ListenableResult = create(resolver)

    /** Starts the work that completes the completer. */
    fun interface Resolver {
        fun attachCompleter(completer: CompleterHolder): Any?
    }
}
