package camera.config

/**
 * A fixed copy of a settings' options.
 */
class SettingsBundle private constructor(options: Map<String, Any?>) : Settings(options) {
    companion object {
        @JvmStatic
        fun from(settings: Settings) = SettingsBundle(LinkedHashMap(settings.options))
    }
}
