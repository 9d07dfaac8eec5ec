/*
 * Exposes frame metadata as FrameInfo, reading timestamp and tags from the metadata anew on each
 * call.
 */
package wrappers

import camera.TagBundle
import core.FrameInfo
import meta.FrameMetadata

/**
 * Frame info read from [metadata].
 */
class FrameInfoWrapper(private val metadata: FrameMetadata) : FrameInfo {
    override fun timestamp(): Long = metadata.timestamp

    override fun tags(): TagBundle = metadata.tags
}
