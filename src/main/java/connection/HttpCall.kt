package connection

/**
 * An HTTP request sent or about to be sent.
 */
class HttpCall
