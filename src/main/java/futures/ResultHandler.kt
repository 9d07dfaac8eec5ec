package futures

/** Completes a result with a value. */
fun interface ResultHandler {
    fun complete(value: Any?)
}
