package futures

import concurrent.Completer

/** A future set from outside through the one [completer] attached to it. */
class SettableFuture {
    @JvmField
    var completer: Completer? = null
}
