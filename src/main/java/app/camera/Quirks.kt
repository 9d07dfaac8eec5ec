package app.camera

/** The device quirks found for a camera. */
class Quirks(private val quirks: List<Any>) {
    /** Every quirk that is an instance of [type]. */
    fun <T> getAll(type: Class<T>): List<T> = quirks.filterIsInstance(type)
}
