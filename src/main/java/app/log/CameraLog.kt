package app.log

/** The camera log: the same as logging.CameraLogger. */
typealias CameraLog = logging.CameraLogger
