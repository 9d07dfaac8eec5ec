package core

import cflog.CfLogger

/** Logs an error the caller has handled. */
object LogUtil {
    /** Appends [e]'s message to [message] and logs the whole under [tag]. */
    @JvmStatic
    fun logHandled(e: Exception, message: StringBuilder, logger: CfLogger, tag: String) {
        message.append(e.message)
        logger.log(tag, message.toString())
    }
}
