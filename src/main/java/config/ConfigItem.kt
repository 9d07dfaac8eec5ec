package config

/** One output config of a capture request; [options] holds its settings. */
class ConfigItem(@JvmField val options: OptionsBundle) {
    companion object {
        const val QUALITY_OPTION = "camerax.core.captureConfig.jpegQuality"
        const val ROTATION_OPTION = "camerax.core.captureConfig.rotation"
    }
}
