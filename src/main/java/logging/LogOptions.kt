package logging

/** The options a client log event carries. */
class LogOptions
