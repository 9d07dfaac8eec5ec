package core

import camera.TagBundle

/**
 * When a frame was taken and what it is tagged with.
 */
interface FrameInfo {
    fun timestamp(): Long

    fun tags(): TagBundle
}
