package support

import java.util.concurrent.Future

/** A capture request; [future] ends when the camera has taken the picture. */
class CaptureRequestHolder(@JvmField val future: Future<*>)
