package app.logconfig

import android.util.Log

/** The lowest log level written; messages below [level] are dropped. */
class LogConfig private constructor() {
    @JvmField
    var level: Int = Log.INFO

    companion object {
        private val shared = LogConfig()

        @JvmStatic
        fun get(): LogConfig = shared
    }
}
