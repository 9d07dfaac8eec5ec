package app.camera

/**
 * Builds camera log messages.
 */
object LogHelper {
    @JvmStatic
    fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix
}
