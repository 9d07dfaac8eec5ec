package measurement

import app.core.support.TaggedHolder
import futures.ResultCallback
import java.util.ArrayDeque

/**
 * Registers queued trigger URIs one at a time through [registrar], retrying with backoff.
 */
class TriggerUriManager(@JvmField val scope: MeasurementRuntime, private val registrar: TriggerRegistrar) {
    @JvmField
    var registering = false
    @JvmField
    var retryDelaySeconds = 1
    @JvmField
    var backgroundRestricted = false
    @JvmField
    var retryTask: DelayedTask? = null
    private val pending = ArrayDeque<TriggerUri>()

    fun pendingTriggerUris(): MutableCollection<TriggerUri> = pending

    fun checkOnWorkerThread() {
        check(Thread.currentThread() === scope.workerThread) { "Call expected from worker thread" }
    }

    /** Registers the next queued URI unless one is being registered already. */
    fun registerNextTriggerUri() {
        if (registering) return
        val next = pending.poll() ?: return
        registering = true
        registrar.register(next.uri, TaggedHolder(this, next))
    }
}

/** The platform call that registers a trigger URI and reports the outcome to a callback. */
fun interface TriggerRegistrar {
    fun register(uri: String, callback: ResultCallback)
}
