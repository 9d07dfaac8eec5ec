package audio

/** The audio source failed after it started. */
class AudioSourceException(message: String, cause: Throwable? = null) : Exception(message, cause)
