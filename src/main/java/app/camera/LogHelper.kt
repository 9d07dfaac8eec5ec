package app.camera

import app.logging.AnalyticsLogger

/**
 * Builds camera log messages.
 */
object LogHelper {
    @JvmStatic
    fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    /** Logs [prefix] followed by the exception's message under [tag]. */
    @JvmStatic
    fun logHandled(e: Exception, prefix: StringBuilder, logger: AnalyticsLogger, tag: String) {
        support.LogHelper.logException(e, prefix, logger, tag)
    }

    /** The name of an encoder session's state code, as [surface.LogHelper.stateName]. */
    @JvmStatic
    fun stateName(state: Int): String = surface.LogHelper.stateName(state)
}
