/*
 * Returns a camera info's id, which may be null.
 */
package app.util

import app.dispatch2.CameraInfoImpl

/**
 * Reads camera infos.
 */
object CameraInfoUtil {
    @JvmStatic
    fun cameraIdOf(info: CameraInfoImpl): String? = info.cameraId()
}
