package registry

import tasks.CompletionSource

/**
 * Requests still waiting for a response; guarded by [lock].
 */
class PendingRequests {
    @JvmField
    val lock = Any()
    @JvmField
    val requests = HashSet<CompletionSource>()
}
