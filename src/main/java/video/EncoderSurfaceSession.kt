package video

import android.view.Surface
import java.util.function.Consumer

/** The same session as [app.session.EncoderSession], under the names the camera and preview code import. */
typealias EncoderSurfaceSession = app.session.EncoderSession
typealias EncoderSession = app.session.EncoderSession

/** A session's callback picked by [tag]; 2: the camera is done with a surface, so the session ends or the stale surface is released. */
class SessionCallback(@JvmField val tag: Int, @JvmField val session: app.session.EncoderSession) : Consumer<Any?> {
    override fun accept(result: Any?) {
        if (result === session.surface) session.terminate() else (result as Surface).release()
    }
}
