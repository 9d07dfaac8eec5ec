package resolvers

import app.future.FutureAdapter
import camerainterop.ControlSession
import concurrent.CompleterHolder

/** Completes a completer once [control] has applied a request after [requestId]. */
class ControlResolver(@JvmField val control: ControlSession, @JvmField val requestId: Long) : FutureAdapter.Resolver {
    override fun attachCompleter(completer: CompleterHolder): Any? = control.waiting.put(completer, requestId)
}
