package meta

import camera.TagBundle

/**
 * A frame's capture result (if any), tags and timestamp.
 */
class FrameMetadata(@JvmField val captureResult: Any?, @JvmField val tags: TagBundle, @JvmField val timestamp: Long)
