package camera2

/** The encoder an encoder session hands back once its surface is given. */
interface SurfaceResult

/** A capture's outcome. */
class CaptureOutcome
