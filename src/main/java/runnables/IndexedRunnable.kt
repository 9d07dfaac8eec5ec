package runnables

import android.view.Surface
import app.session.EncoderSession

/** Tells [session]'s listener of its new input [surface] (index 29). */
class IndexedRunnable(@JvmField val index: Int, @JvmField val session: EncoderSession, @JvmField val surface: Surface) : Runnable {
    override fun run() {
        session.listener?.accept(surface)
    }
}
