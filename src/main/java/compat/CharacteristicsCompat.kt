/*
 * Wraps a camera's characteristics; get reads one typed key, giving null when the camera lacks it.
 */
package compat

import android.hardware.camera2.CameraCharacteristics

/**
 * Reads a camera's characteristics.
 */
class CharacteristicsCompat(@JvmField val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
