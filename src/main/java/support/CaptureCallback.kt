package support

/** A capture callback handed to a surface's callback holder. */
class CaptureCallback
