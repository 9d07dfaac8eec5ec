package app.dispatch2

import app.transport.TransportTarget
import app.transport.scheduling.EventScheduler
import persistence.EventRecord
import persistence.EventStore

/** Kind 5 persists the event [third] for the target [second] in the scheduler [first]'s store. */
class MultiTask(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) {
            ((first as EventScheduler).guard as EventStore).persist(second as TransportTarget, third as EventRecord)
        }
    }
}
