package app.recorder

import app.future.FutureAdapter
import app.session.EncoderSession
import concurrent.CompleterHolder

/** Hands [session] the completer of its ready (which 0) or release (which 1) future. */
class SessionFutureTask(private val session: EncoderSession, private val which: Int) : FutureAdapter.Resolver {
    override fun attachCompleter(completer: CompleterHolder): Any? {
        if (which == 0) session.readyCompleter = completer else session.releaseCompleter = completer
        return "${if (which == 0) "ReadyToRelease" else "Release"}Future $session"
    }
}
