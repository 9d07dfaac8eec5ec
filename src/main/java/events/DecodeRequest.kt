package events

/**
 * A request handed to a [ValueDecoder].
 */
class DecodeRequest
