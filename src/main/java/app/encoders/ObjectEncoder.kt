package app.encoders

/** An [Encoder] registered for one class of object. */
fun interface ObjectEncoder : Encoder
