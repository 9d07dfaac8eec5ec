package capture

/**
 * Handles a capture request.
 */
interface CaptureHandler
