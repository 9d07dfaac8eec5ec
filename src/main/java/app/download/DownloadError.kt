package app.download

/** A failed JS bundle download. */
class DownloadError(message: String?, cause: Throwable? = null) : Exception(message, cause)
