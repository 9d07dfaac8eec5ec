package resolvers

import camerainterop.ControlSession
import completion.ValueCompleter

/** Completes a completer once [control] has applied a request after [requestId]. */
class ControlResolver(@JvmField val control: ControlSession, @JvmField val requestId: Long) {
    fun attachCompleter(completer: ValueCompleter) {
        control.waiting[completer] = requestId
    }
}
