package app.encoding

import app.encoders.Encoder

/** Encodes values whose class has no registered encoder. */
fun interface FallbackEncoder : Encoder
