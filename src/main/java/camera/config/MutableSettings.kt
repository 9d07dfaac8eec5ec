package camera.config

/**
 * Settings whose options can be set.
 */
class MutableSettings : Settings(LinkedHashMap()) {
    fun insertOption(key: String, value: Any?) {
        (options as MutableMap<String, Any?>)[key] = value
    }
}
