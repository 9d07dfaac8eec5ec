package requests

import android.content.Intent

/** Requests in flight keyed by their de-duplication key. */
class RequestTracker(@JvmField val pending: Any)

/** Intents still being handled; [handle] finishes one. */
class IntentHandler {
    @JvmField
    val pending: MutableSet<Intent> = HashSet()

    fun handle(intent: Intent) {
        pending.remove(intent)
    }
}
