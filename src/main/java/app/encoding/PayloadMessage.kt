package app.encoding

/** The message the payload encoder writes; its registered ObjectEncoder decides the bytes. */
class PayloadMessage
