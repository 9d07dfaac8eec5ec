package config

/** An exception carrying a numeric error [code]. */
class ErrorCodeException(message: String, @JvmField val code: Int) : Exception(message)
