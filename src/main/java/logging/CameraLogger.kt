package logging

import android.util.Log

/** Camera-side logging. */
object CameraLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
