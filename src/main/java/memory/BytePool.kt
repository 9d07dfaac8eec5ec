package memory

/**
 * A pool of byte buffers.
 */
class BytePool
