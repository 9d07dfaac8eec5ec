package app.encoders

import app.encoding.EncoderContext
import java.io.IOException

/** Writes a value through an [EncoderContext]. */
fun interface Encoder {
    @Throws(IOException::class)
    fun encode(value: Any?, context: EncoderContext)
}
