package net

/**
 * An HTTP response.
 */
class HttpResponse
