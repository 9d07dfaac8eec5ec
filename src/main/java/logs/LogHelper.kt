package logs

import android.util.Log

object LogHelper {
    /** Logs [format] filled with [args] as a warning. */
    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        Log.w(tag, String.format(null, format, *args))
    }
}
