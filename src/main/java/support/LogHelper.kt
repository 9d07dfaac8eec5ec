package support

import diagnostics.AnalyticsLogger

/** Logs handled exceptions. */
object LogHelper {
    /** Logs [prefix] followed by the exception's message under [tag]. */
    @JvmStatic
    fun logException(e: Exception, prefix: StringBuilder, logger: AnalyticsLogger, tag: String) {
        logger.warn(tag, prefix.append(e.message).toString())
    }
}
