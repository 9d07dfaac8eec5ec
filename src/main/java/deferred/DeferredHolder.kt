package deferred

import inject.Provider

/**
 * A provider that is set once, later: [provider] is [UNSET] until then, and [pending] holds the
 * callback waiting for it.
 */
class DeferredHolder(@JvmField var pending: Callback?) {
    @JvmField
    var provider: Provider? = UNSET

    /** Waits for the provider. */
    fun interface Callback {
        fun onProvided(provider: Provider)
    }

    companion object {
        /** Marks a provider not set yet; it provides nothing. */
        @JvmField
        val UNSET: Provider = object : Provider {
            override fun get(): Any? = null
        }
    }
}
