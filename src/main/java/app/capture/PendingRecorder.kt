package app.capture

import app.logging.Logger

/** A recorder's queued request; [submitted] holds the requests handed to the encoder, in order. */
class PendingRecorder {
    @JvmField
    val lock = Any()

    @JvmField
    var scheduledTask: Any? = null

    @JvmField
    var pendingRequest: Any? = null

    @JvmField
    val submitted: MutableList<Any> = ArrayList()

    fun submit(request: Any) {
        submitted.add(request)
    }
}

/** Holds a [wrapped] reference. */
class HolderWrapper(@JvmField val wrapped: Any?)

/** Something that lets its resources go. */
fun interface ReleaseHolder {
    fun release()
}

/** Hands a worker's result to its callback. */
fun interface WorkerCallback {
    fun dispatch()
}

object StringHelpers {
    /** Appends [e]'s message to [message] and logs the whole under [tag]. */
    @JvmStatic
    fun appendMessageAndLog(e: Exception, message: StringBuilder, logger: Logger, tag: String) {
        message.append(e.message)
        logger.log(tag, message.toString())
    }
}

object TraceNames {
    /** [name] cut to the 127 characters a trace section may have. */
    @JvmStatic
    fun format(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}
