package encoder

import app.dispatch2.SettableFutureCallback
import results.Outcome

/** A session that takes encoder input; [callbacks] are told how its pieces of work end. */
class CameraSession {
    @JvmField
    val callbacks: MutableSet<SettableFutureCallback<Outcome>> = LinkedHashSet()
}
