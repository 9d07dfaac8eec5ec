package keysetio

/** Where a serialised keyset is read from. */
fun interface KeysetSource {
    fun read(): ByteArray
}
