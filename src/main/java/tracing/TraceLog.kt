/*
 * Formats a message with String.format and logs it at verbose level under the caller's simple
 * class name.
 */
package tracing

import android.util.Log

/** Verbose tracing, tagged by the calling class. */
object TraceLog {
    @JvmStatic
    fun verboseFormat(caller: Class<*>, format: String, vararg args: Any?) {
        Log.v(caller.simpleName, String.format(format, *args))
    }

    /**
     * Takes a single count; the caller comes last here, not first.
     */
    @JvmStatic
    fun verboseCount(format: String, count: Int, caller: Class<*>) {
        Log.v(caller.simpleName, String.format(format, count))
    }
}
