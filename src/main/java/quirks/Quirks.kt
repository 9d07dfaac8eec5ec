package quirks

/** A set of quirk instances, looked up by class. */
class Quirks(private val quirks: List<Any>) {
    fun <T> get(type: Class<T>): T? = quirks.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
