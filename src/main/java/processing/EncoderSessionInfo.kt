package processing

/**
 * An encoder session waiting to be set up.
 */
class EncoderSessionInfo
