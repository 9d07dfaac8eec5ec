package logging

import handles.Handle

/** A log event's content: the handle holding its options. */
class LogRecord(@JvmField val handle: Handle)
