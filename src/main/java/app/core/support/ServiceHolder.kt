package app.core.support

import contexts.ContextHolder

/**
 * Holds services by kind; kind 24 holds the C++ package providers in [items]; kind 11, the
 * transport's work scheduler, holds its context, event store and clock there.
 */
class ServiceHolder(@JvmField val kind: Int) {
    @JvmField
    val items: MutableList<Any?> = ArrayList()

    /** The cached resources this holder releases; null when it holds none. */
    @JvmField
    var resources: Any? = null

    constructor(context: ContextHolder, store: Any?, clock: Any?, kind: Int) : this(kind) {
        items.add(context)
        items.add(store)
        items.add(clock)
    }
}
