package listeners

/**
 * Told the result of a capture.
 */
interface ResultListener
