package app.encoding

import java.io.OutputStream

/** What an encoder writes with: the output and the registered encoders it may hand values to. */
class EncoderContext(
    @JvmField val output: OutputStream,
    @JvmField val objectEncoders: Map<*, *>,
    @JvmField val valueEncoders: Map<*, *>,
    @JvmField val fallbackEncoder: FallbackEncoder
)
