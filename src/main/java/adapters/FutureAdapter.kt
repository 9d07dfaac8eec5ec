package adapters

import completion.ValueCompleter
import resolvers.ControlResolver

object FutureAdapter {
    /** A future that [resolver] completes. */
    @JvmStatic
    fun from(resolver: ControlResolver): ValueCompleter = ValueCompleter().also { resolver.attachCompleter(it) }
}
