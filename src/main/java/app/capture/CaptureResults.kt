package app.capture

/** A capture failed. */
class CaptureException(message: String, cause: Throwable?) : Exception(message, cause)

/** How a surface request ended; 3 means the surface was provided twice. */
class SurfaceResult(@JvmField val resultCode: Int)
