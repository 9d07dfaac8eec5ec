package support

/** A capture that failed. */
class ImageCaptureException(message: String) : Exception(message)
