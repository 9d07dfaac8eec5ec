package app.recorder

/** Serves surface requests for [recorder]. */
class SurfaceRequestHandler(@JvmField val recorder: VideoRecorder)
