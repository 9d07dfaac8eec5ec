package app.core.support

/**
 * Holds services by kind; kind 24 holds the C++ package providers in [items].
 */
class ServiceHolder(@JvmField val kind: Int) {
    @JvmField
    val items: MutableList<Any?> = ArrayList()

    /** The cached resources this holder releases; null when it holds none. */
    @JvmField
    var resources: Any? = null
}
