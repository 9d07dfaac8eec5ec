package camera

/**
 * The stream a use case was given.
 */
class StreamSpecInfo
