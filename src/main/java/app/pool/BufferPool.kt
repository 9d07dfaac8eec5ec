package app.pool

/** The shared pool of byte buffers that image readers and header parsers draw on. */
open class BufferPool
