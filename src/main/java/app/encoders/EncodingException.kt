package app.encoders

/** Thrown when a value cannot be encoded, e.g. no encoder is registered for its class. */
class EncodingException(message: String) : RuntimeException(message)
