package app.log

/** The work log: the same as logging.WorkLogger. */
typealias WorkLogger = logging.WorkLogger
