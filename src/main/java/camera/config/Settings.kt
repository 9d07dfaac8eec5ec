package camera.config

/**
 * Options by key.
 */
open class Settings(@JvmField val options: Map<String, Any?>) {
    /** Throws IllegalArgumentException when [key] is not set. */
    fun retrieveOption(key: String): Any? {
        require(options.containsKey(key)) { "Option does not exist: $key" }
        return options[key]
    }
}
