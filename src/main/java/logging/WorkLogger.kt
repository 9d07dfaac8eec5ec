/*
 * Log calls pass only when minimumLevel is at or below their Log priority; get() returns one
 * shared instance that logs from DEBUG up.
 */
package logging

import android.util.Log

/** Work-scheduling logger; messages below [minimumLevel] are dropped. */
class WorkLogger(@JvmField val minimumLevel: Int) {

    fun debug(tag: String, message: String) {
        // For example, minimumLevel WARN (5) drops DEBUG (3).
        if (minimumLevel <= Log.DEBUG) {
            Log.d(tag, message)
        }
    }

    /** The lowest level logged. */
    val level: Int
        get() = minimumLevel

    fun error(tag: String, message: String) {
        if (minimumLevel <= Log.ERROR) {
            Log.e(tag, message)
        }
    }

    companion object {
        private val shared = WorkLogger(Log.DEBUG)

        @JvmStatic
        fun get(): WorkLogger = shared
    }
}
