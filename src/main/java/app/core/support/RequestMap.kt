package app.core.support

import tasks.CompletionSource

/**
 * Outstanding requests, keyed by the completion source that finishes each.
 */
class RequestMap {
    @JvmField
    val requests: MutableMap<CompletionSource, Any?> = HashMap()
}
