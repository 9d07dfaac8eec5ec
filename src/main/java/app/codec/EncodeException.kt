package app.codec

/** An encoder error. */
class EncodeException(message: String?, cause: Throwable) : Exception(message, cause)
