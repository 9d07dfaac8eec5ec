package extensions

/**
 * The camera-extensions version the device's vendor library reports ([runtimeVersion] null when
 * the device has none) and whether it offers the advanced extender.
 */
class ExtensionVersion(@JvmField val runtimeVersion: Version?, private val advancedExtender: Boolean) {

    fun isAdvancedExtenderSupported(): Boolean = advancedExtender

    companion object {
        private var instance = ExtensionVersion(null, false)

        @JvmStatic
        fun getInstance(): ExtensionVersion = instance

        /** Installs the version a vendor library reports. */
        @JvmStatic
        fun setInstance(version: ExtensionVersion) {
            instance = version
        }

        /** True when the device's version is at least [version]; false without extensions. */
        @JvmStatic
        fun isMinimumCompatibleVersion(version: Version): Boolean = instance.runtimeVersion?.let { it >= version } ?: false

        /** True when the device's version is at most [version]; false without extensions. */
        @JvmStatic
        fun isMaximumCompatibleVersion(version: Version): Boolean = instance.runtimeVersion?.let { it <= version } ?: false
    }
}
