package deferred

import inject.Provider

/**
 * A set of values whose providers arrive over time: until [values] is resolved (non-null), new
 * providers wait in [pending].
 */
class ValueCollector {
    @JvmField
    var values: MutableList<Any?>? = null
    @JvmField
    val pending: MutableList<Provider> = ArrayList()
}
