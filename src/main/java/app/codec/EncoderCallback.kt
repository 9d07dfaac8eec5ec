package app.codec

/** Told of an encoder's start and errors. */
interface EncoderCallback {
    fun onEncodeStart()

    fun onError(e: EncodeException)
}
