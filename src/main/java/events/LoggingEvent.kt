package events

import util.Builder

/** A client log event: the builder holding its client type and content, and its event code. */
class LoggingEvent(@JvmField val builder: Builder, @JvmField val code: Int)
