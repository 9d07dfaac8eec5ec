package camerainternal

/**
 * Registered on a [CaptureControl] to follow its capture results.
 */
interface CaptureResultListener
