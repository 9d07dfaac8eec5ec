package app.callbacks

import app.camera.SurfaceRequestInfo
import app.dispatch2.TimebaseInfo
import app.future.FutureAdapter
import app.recorder.VideoSpecConfig
import app.session.EncoderSession
import concurrent.CompleterHolder

/**
 * Either receives a stored image blob through [onResult], or, built for an encoder session,
 * configures that session once a completer is attached.
 */
open class CompositeCallback private constructor(private val session: EncoderSession?, private val args: Array<Any?>) : FutureAdapter.Resolver {
    constructor() : this(null, emptyArray())

    constructor(session: EncoderSession, request: SurfaceRequestInfo, timebase: TimebaseInfo, profile: Any?, config: VideoSpecConfig) :
        this(session, arrayOf(request, timebase, profile, config))

    /** The blob role: subclasses take the blob, null when none was stored. */
    open fun onResult(result: ByteArray?) {
    }

    override fun attachCompleter(completer: CompleterHolder): Any? {
        session!!.configure(args[0] as SurfaceRequestInfo, args[1] as TimebaseInfo, args[2], args[3] as VideoSpecConfig, completer)
        return "ConfigureVideoEncoderFuture $session"
    }
}
