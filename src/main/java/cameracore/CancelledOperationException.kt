package cameracore

/**
 * Fails a camera call that a later call replaced.
 */
class CancelledOperationException(message: String) : Exception(message)
