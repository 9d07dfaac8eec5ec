package workers

import completer.FutureCompleter
import payloads.Payload
import work.WorkContext

/** Kind 1: does [payload]'s work in [context] and completes [completer] with its result. */
class WorkTask(
    private val payload: Payload,
    private val context: WorkContext,
    private val completer: FutureCompleter,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        completer.set(context.doWork(payload))
    }
}
