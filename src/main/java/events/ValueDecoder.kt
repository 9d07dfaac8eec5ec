package events

/**
 * Decodes the value a [DecodeRequest] names.
 */
interface ValueDecoder {
    fun decode(request: DecodeRequest?): Any?
}
