/*
 * Looks up CamcorderProfile entries by camera id and profile constant. getProfile may return null.
 */
package profile

import android.media.CamcorderProfile
import android.util.Range

/**
 * Camcorder profiles of a device's cameras.
 */
interface ProfileSource {
    fun getProfile(cameraId: Int, capturingProfile: Int): CamcorderProfile?

    fun hasProfile(cameraId: Int, capturingProfile: Int): Boolean

    fun emptyRange(): Range<Int>
}
