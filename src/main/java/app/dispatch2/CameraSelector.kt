/*
 * Narrows a list of camera infos to those matching one camera id. The kind picks whether the id
 * comes from a camera object or is given directly as a string.
 */
package app.dispatch2

import app.camera.CameraFilter
import app.camera.LogHelper
import app.util.CameraInfoUtil
import app.util.Preconditions

/** Filters camera infos by camera id: for kind 0 the id of a given camera, otherwise a given id string. */
class CameraSelector(val kind: Int, val value: Any?) : CameraFilter {

    override fun select(cameraInfos: List<Any>): List<Any> {
        // Kind 0 reads the id from value, which must be a CameraInfoImpl, and returns only the
        // first match. For example, ids [a, b, b] with target b give one element. No match throws.
        if (kind == 0) {
            val id = (value as CameraInfoImpl).cameraId()
            for (info in cameraInfos) {
                Preconditions.checkArgument(info is CameraInfoImpl)
                if ((info as CameraInfoImpl).cameraId() == id) {
                    return listOf(info)
                }
            }
            throw IllegalStateException(
                LogHelper.concat("Unable to find camera with id ", id, " from list of available cameras.")
            )
        } else {
            // Any other kind keeps every info whose id equals value as a string. No match gives an
            // empty list rather than an exception.
            val result = ArrayList<Any>()
            for (info in cameraInfos) {
                if (CameraInfoUtil.cameraIdOf(info as CameraInfoImpl) == value as String?) {
                    result.add(info)
                }
            }
            return result.toMutableList()
        }
    }
}
